/*
 * Forwards a click on any view to the account details fragment as the OptionAClicked action.
 */
package app.account.details

import android.view.View
import com.evsanor.pressreader.android.accounts.settings.fragment.details.AccountDetailsAction
import com.evsanor.pressreader.android.accounts.settings.fragment.details.AccountDetailsFragment

class AccountOptionClickListenerA(val fragment: AccountDetailsFragment) :
    View.OnClickListener {
    override fun onClick(p0: View?) {
        // The view argument is unused, so each click sends the same action.
        fragment.handleAction(AccountDetailsAction.OptionAClicked)
    }
}
