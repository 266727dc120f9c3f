/*
 * Handles a click that offers to cancel a bundle product. It builds a themed confirmation dialog
 * on the fragment's activity. Only the Yes button passes the product id to
 * ConfirmDialogClickListener, which sends the cancel action to the fragment; No just closes the
 * dialog.
 */
package app.account.details

import android.view.View
import com.evsanor.pressreader.android.core.purchase.BundleProduct
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.accounts.settings.fragment.details.AccountDetailsFragment

public class CancelProductClickListener(
    public val fragment: AccountDetailsFragment,
    public val product: BundleProduct,
) : View.OnClickListener {
    public override fun onClick(view: View) {
        val fragment = fragment
        val product = product
        val a1 = product.productId
        val context = fragment.getActivity()
        // With no attached activity getActivity returns null, and the click does nothing.
        val alert = if (null != context) {
            androidx.appcompat.app.AlertDialog.Builder(context, R.style.Theme_Pressreader_Info_Dialog_Alert)
        } else return

        alert.setTitle(R.string.confirmation)
        alert.setMessage(R.string.bundle_product_cancel)
        alert.setPositiveButton(
            R.string.btn_yes,
            ConfirmDialogClickListener(
                fragment,
                a1
            )
        )
        alert.setNegativeButton(R.string.btn_no, DismissDialogListener())
        alert.show()
    }


}
