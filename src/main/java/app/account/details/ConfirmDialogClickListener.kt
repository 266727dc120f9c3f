/*
 * Yes-button handler for the cancel-product confirmation: it dismisses the dialog, then asks the
 * fragment to cancel the product whose id was stored as index.
 */
package app.account.details

import android.content.DialogInterface
import com.evsanor.pressreader.android.accounts.settings.fragment.details.AccountDetailsAction
import com.evsanor.pressreader.android.accounts.settings.fragment.details.AccountDetailsFragment

public class ConfirmDialogClickListener(
    public val fragment: AccountDetailsFragment,
    public val index: Int,
) : DialogInterface.OnClickListener {
    public override fun onClick(di: DialogInterface, i: Int) {
        di.dismiss()
        fragment.handleAction(AccountDetailsAction.CancelProduct(index))
    }
}
