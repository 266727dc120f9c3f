package app.events

/**
 * Published by the catalog cache after it dropped its favourites entries, so screens showing them
 * load them anew.
 */
class FavoritesCatalogResetEvent
