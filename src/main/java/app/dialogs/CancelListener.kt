package app.dialogs

import android.content.DialogInterface

class CancelListener(private val event: ErrorEvent) : DialogInterface.OnCancelListener {

    /** Cancelling the progress dialog of a running task drops its subscription. */
    constructor(subscription: io.reactivex.disposables.Disposable) :
        this(ErrorEvent("", "", ErrorAction("", null), ErrorAction("", Runnable { subscription.dispose() })))

    override fun onCancel(dialog: DialogInterface?) {
        // Cancelling the dialog runs the same callback as the negative button.
        event.negativeAction.callback?.run()
    }
}
