package app.dialogs

import android.content.DialogInterface

class CancelListener(private val event: ErrorEvent) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        // Cancelling the dialog runs the same callback as the negative button.
        event.negativeAction.callback?.run()
    }
}
