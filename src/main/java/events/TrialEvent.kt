package events

/** Posted on the event bus to start the free trial flow. */
class TrialEvent
