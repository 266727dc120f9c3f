package catalog.filter

/**
 * A filter choice a browse screen asks its screen to show (FilterStateHandler): the filter itself
 * (SimpleFilterItem) or a list of countries, languages or genres to pick from.
 */
abstract class FilterItem : CoBrandingState()
