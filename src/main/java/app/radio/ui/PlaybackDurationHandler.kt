/*
 * Receives a playback duration in milliseconds, stores it in whole seconds and posts it as an
 * event.
 */
package app.radio.ui

import com.evsanor.pressreader.android.radio.v2.ui.RadioEvent
import com.evsanor.pressreader.android.radio.v2.ui.RadioViewModel

class PlaybackDurationHandler(
    val viewModel: RadioViewModel,
) : (Int) -> Unit {
    override fun invoke(durationMillis: Int) {
        // Integer division drops the remainder, so 90500 ms becomes 90 seconds.
        viewModel.durationSeconds = durationMillis / 1000
        viewModel.postEvent(RadioEvent.DurationChanged(viewModel.durationSeconds))
    }
}
