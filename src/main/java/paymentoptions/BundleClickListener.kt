package paymentoptions

import android.view.View
import com.evsanor.pressreader.android.paymentflow.fragment.PaymentOptionsFragment

/** kind 0: the subscribe button of a bundle offer was tapped on the payment screen; the issue is ordered with it. */
class BundleClickListener(val kind: Int, val target: Any, val bundle: Any) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> (target as PaymentOptionsFragment).viewModel.placeOrder()
        }
    }
}
