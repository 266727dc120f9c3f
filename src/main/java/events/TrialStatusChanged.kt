package events

/** Posted on the event bus when the user's trial status may have changed (after a trial check). */
class TrialStatusChanged
