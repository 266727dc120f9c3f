/*
 * Handles dialog buttons by kind and ignores which button was pressed. Kind 0 cancels the dialog,
 * finishes the newspaper view and posts a CloseIssueEvent for its current item. Any other kind
 * runs the error event's positive callback, or does nothing if none is set.
 */
package app.newspaper.listeners

import android.content.DialogInterface
import bus.EventBus as AppEventBus
import app.dialogs.ErrorEvent
import app.events.CloseIssueEvent
import com.evsanor.pressreader.android.NewspaperView

class DialogClickListener(private val kind: Int, private val fragment: Any?) :
    DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, choice: Int) {
        when (kind) {
            0 -> {
                val fragment = fragment as NewspaperView
                fragment.run {
                    dialog.cancel()
                    finish()
                    AppEventBus.instance.post(CloseIssueEvent(currentItem))
                }
            }

            else -> (fragment as ErrorEvent).positiveAction.callback?.run()
        }
    }
}
