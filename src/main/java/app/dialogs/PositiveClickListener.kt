/*
 * Runs the event's negative callback when it is set, whichever button was clicked.
 */
package app.dialogs

import android.content.DialogInterface

class PositiveClickListener(private val event: ErrorEvent) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        event.negativeAction.callback?.run()
    }
}
