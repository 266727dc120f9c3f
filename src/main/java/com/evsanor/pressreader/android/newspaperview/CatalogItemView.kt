package com.evsanor.pressreader.android.newspaperview

import android.view.View
import com.evsanor.pressreader.android.paymentflow.fragment.PaymentOptionsFragment
import payment.PaymentState
import payment.PaymentViewModel

/** kind 1: the sign-in row of the payment screen; asks the screen to open authorization. */
class CatalogItemView(val kind: Int, val target: Any) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            1 -> (target as PaymentOptionsFragment).viewModel.events.value = PaymentState.Authorize(
                PaymentState.AccountAction.AuthorizeAccount, null, PaymentViewModel.REQUEST_AUTHORIZE)
        }
    }
}
