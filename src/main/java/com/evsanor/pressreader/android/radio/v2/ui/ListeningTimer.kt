package com.evsanor.pressreader.android.radio.v2.ui

/** How long the radio has played: started at each play, pausedAt (wall-clock ms) at each pause. */
class ListeningTimer {
    var startedAt = 0L
    var pausedAt = 0L
    /** Milliseconds played before the last start. */
    var playedMillis = 0L

    fun start() {
        if (pausedAt > startedAt && startedAt > 0) playedMillis += pausedAt - startedAt
        startedAt = System.currentTimeMillis()
    }
}
