package com.evsanor.pressreader.android.radio.v2.ui

/** Radio events of the playback settings. */
open class PlaybackEvent : RadioEvent() {
    /** rate in percent of normal speed (50, 100, 150, 200). */
    class RateChanged(val rate: Int) : PlaybackEvent()
}
