package paymentoptions

import app.dialogs.OrderHelper
import payment.PaymentState

/** Passes the result of an order placed for state back to the payment screen's model. */
class OrderCallback(val state: PaymentState.PlaceOrder) : OrderHelper.ResultCallback {
    override fun onResult(result: Boolean) {
        state.onResult(result)
    }
}
