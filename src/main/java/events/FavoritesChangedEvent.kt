package events

/**
 * Posted on the bus when the user's favourite publications changed: the favourites catalog is
 * dropped from the cache and publication screens reload their favourite state.
 */
class FavoritesChangedEvent
