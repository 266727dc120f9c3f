package app.events

/**
 * Published by the catalog cache after it dropped its featured entries, so screens showing them
 * load them anew.
 */
class FeaturedCatalogResetEvent
