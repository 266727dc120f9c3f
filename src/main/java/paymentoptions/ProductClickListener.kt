package paymentoptions

import android.view.View
import com.evsanor.pressreader.android.paymentflow.fragment.PaymentOptionsFragment

/** A product row of the issue was tapped: the model signs the user in if needed, then orders. */
class ProductClickListener(val fragment: PaymentOptionsFragment, val product: Any) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.viewModel.onProductSelected(product, !fragment.canSignIn())
    }
}
