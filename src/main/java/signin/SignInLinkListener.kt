package signin

import com.evsanor.pressreader.android.paymentflow.fragment.PaymentOptionsFragment
import payment.PaymentState
import payment.PaymentViewModel

/** The "sign in" link of the payment screen: asks its model's screen to open authorization. */
class SignInLinkListener(val fragment: PaymentOptionsFragment) : (String) -> Unit {
    override fun invoke(url: String) {
        fragment.viewModel.events.value = PaymentState.Authorize(
            PaymentState.AccountAction.AuthorizeAccount, null, PaymentViewModel.REQUEST_AUTHORIZE)
    }
}
