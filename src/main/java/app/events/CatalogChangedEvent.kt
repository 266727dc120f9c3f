package app.events

/** Posted on the bus when the catalog changed; the hub builds its local store filters again. */
class CatalogChangedEvent
