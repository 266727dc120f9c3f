package app.events

/** Posted on the bus when the featured publications changed; the catalog cache drops them. */
class FeaturedChangedEvent
