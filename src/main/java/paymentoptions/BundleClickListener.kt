package paymentoptions

import android.view.View
import com.evsanor.pressreader.android.paymentflow.fragment.PaymentOptionsFragment

/** kind 0: the subscribe button of a bundle offer was tapped on the payment screen; as a product row's tap (sign-in first). */
class BundleClickListener(val kind: Int, val target: Any, val bundle: Any) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> (target as PaymentOptionsFragment).let { it.viewModel.onProductSelected(bundle, !it.canSignIn()) }
        }
    }
}
