package com.evsanor.pressreader.android.radio.v2.ui

import android.media.session.MediaController

/**
 * The radio player's transport controls as RadioFragment calls them (short names kept):
 * a stop, b pause, c play, d next, e seek to seconds, f rate in percent, g 15 s forward,
 * h 15 s back.
 */
class RadioTransportControls(private val controls: MediaController.TransportControls) {
    fun a() = controls.stop()
    fun b() = controls.pause()
    fun c() = controls.play()
    fun d() = controls.skipToNext()
    fun e(seconds: Int) = controls.seekTo(seconds * 1000L)
    fun f(ratePercent: Int) = controls.setPlaybackSpeed(ratePercent / 100f)
    fun g() = controls.fastForward()
    fun h() = controls.rewind()
}
