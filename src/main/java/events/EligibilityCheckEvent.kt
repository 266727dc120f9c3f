package events

/** Posted on the event bus to check, without confirmation, whether the user may start a trial. */
class EligibilityCheckEvent
