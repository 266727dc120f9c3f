package paymentoptions

import androidx.fragment.app.DialogFragment

/** Cancel of the server-error dialog: closes the payment screen. */
class CancelCallback(val fragment: DialogFragment) : Runnable {
    override fun run() {
        if (fragment.isAdded) fragment.dismissAllowingStateLoss()
    }
}
