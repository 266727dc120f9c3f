package paymentoptions

import payment.PaymentState

/** Runs when the error dialog of state is dismissed. */
class ErrorDialogCallback(val state: PaymentState.ShowError) : Runnable {
    override fun run() {
        state.onDismiss()
    }
}
