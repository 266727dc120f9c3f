package app.events

/** The user's profile changed: what it shows is loaded again. */
typealias UpdateEvent = events.ProfileChangedEvent
