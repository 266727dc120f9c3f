/*
 * Rx action that emits a Loading(false) effect and then refreshes the account details view model.
 */
package app.account.details

import com.evsanor.pressreader.android.accounts.settings.fragment.details.AccountDetailsViewModel
import com.evsanor.pressreader.android.accounts.settings.fragment.details.AccountDetailsAction
import io.reactivex.functions.Action

class DetailsRefreshAction(val presenter: AccountDetailsViewModel) : Action {
    override fun run() {
        // The effect is emitted before refresh() is called.
        presenter.emitEffect(AccountDetailsAction.Loading(false))
        presenter.refresh()
    }
}
