package events

/**
 * Posted on the bus when the signed-in account changed (sign-in, sign-out, another account):
 * caches of what the account may read drop entries, screens and trackers reload.
 */
class AccountChangedEvent
