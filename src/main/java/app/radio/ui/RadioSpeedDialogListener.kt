/*
 * Applies the playback speed chosen in an action dialog.
 */
package app.radio.ui

import actions.ActionItem
import ui.ActionDialog as SpeedDialog
import com.evsanor.pressreader.android.radio.v2.ui.RadioAction
import com.evsanor.pressreader.android.radio.v2.ui.RadioFragment

class RadioSpeedDialogListener(
    val dialog: SpeedDialog?,
    val fragment: RadioFragment
) : ActionItem.Listener {
    /**
     * The position is passed on as the speed choice after the dialog, if any, is closed.
     */
    override fun onItemClick(position: Int) {
        dialog?.dismiss()
        fragment.dispatchAction(RadioAction.SpeedSelected(position))
    }
}
