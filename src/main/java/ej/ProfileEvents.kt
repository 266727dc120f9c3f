package ej

/** A service's catalog was cleared and dropped: what was built from it is reset. */
typealias ProfileResetEvent = events.ProfileEventK

typealias ProfileUpdatedEvent = events.ProfileUpdatedEvent
