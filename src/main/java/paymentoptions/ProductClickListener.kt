package paymentoptions

import android.view.View
import com.evsanor.pressreader.android.paymentflow.fragment.PaymentOptionsFragment

/** A single-copy product of the issue was tapped: the issue is ordered. */
class ProductClickListener(val fragment: PaymentOptionsFragment, val product: Any) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.viewModel.placeOrder()
    }
}
