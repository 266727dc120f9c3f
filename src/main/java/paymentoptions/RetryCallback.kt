package paymentoptions

import payment.PaymentState

/** Retry of the server-error dialog: repeats the step that failed. */
class RetryCallback(val state: PaymentState.ServerError) : Runnable {
    override fun run() {
        state.retry()
    }
}
