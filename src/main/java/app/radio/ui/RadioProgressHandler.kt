/*
 * Turns a playback position in seconds into a (position, remaining) pair and publishes it to the
 * view model's progress flow.
 */
package app.radio.ui

import androidx.lifecycle.viewModelScope
import com.evsanor.pressreader.android.radio.v2.ui.RadioViewModel
import flow.StateFlowUtils
import kotlin.math.max

class RadioProgressHandler(
    val viewModel: RadioViewModel,
) : (Int) -> Unit {

    override fun invoke(progress: Int) {
        // Remaining time never goes below 0: with a duration of 120 and progress 130 it is 0. An
        // unknown duration of 0 also gives 0.
        val remaining = if (viewModel.durationSeconds != 0) {
            max(0, viewModel.durationSeconds - progress)
        } else {
            0
        }
        StateFlowUtils.update(
            viewModel._progress,
            viewModel.viewModelScope,
            Pair(progress, remaining),
        )
    }

}
