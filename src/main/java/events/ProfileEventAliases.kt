package events

// The names the publication screens listen under for the bus's catalog and profile events.

/** A service's profile event (app.events). */
typealias ProfileEvent = app.events.ProfileEvent

/** The profile was synchronised with the server. */
typealias ProfileSyncEvent = ProfileSyncedEvent

/** A service's catalog was cleared, its titles load anew. */
typealias ProfileStatusEvent = ProfileEventK

/** The user's profile changed. */
typealias ProfileUpdateEvent = ProfileChangedEvent

/** A service's catalog loaded new items. */
typealias ContentChangedEvent = ProfileEventJ
