package events

/**
 * Posted on the bus after a service's catalog was cleared and dropped from the registry, so
 * screens listing publications load them anew.
 */
class ProfileEventK
