package catalog.filter

/**
 * What a browse screen's view model asks the screen to show next for a filter: a filter to open,
 * or a choice list (categories, countries, languages, regions) anchored to the tapped view. The
 * subclasses carry the data; the screen tells them apart by their type, and a null value means
 * nothing is pending.
 */
abstract class CoBrandingState
