package dp

/** Base of the events the radio player posts on the app's bus for the radio screen. */
open class RadioPlaybackEvent
