package events

/**
 * Posted on the bus when the user's profile changed; screens showing what the user may read
 * reload it.
 */
class ProfileChangedEvent
