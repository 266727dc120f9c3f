package events

/**
 * Posted on the bus when the user's profile was synchronised with the server; screens showing
 * what the user may read reload it.
 */
class ProfileSyncedEvent
