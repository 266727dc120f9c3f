package paymentoptions

import android.view.View
import com.evsanor.pressreader.android.paymentflow.fragment.PaymentOptionsFragment
import subscriptions.SubscriptionProduct

/** A featured subscription was tapped: the model signs the user in if needed, then orders. */
class SubscriptionClickListener(
    val fragment: PaymentOptionsFragment,
    val subscription: SubscriptionProduct
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Where the screen offers sign-in, the user is not signed in yet.
        fragment.viewModel.onProductSelected(subscription, !fragment.canSignIn())
    }
}
