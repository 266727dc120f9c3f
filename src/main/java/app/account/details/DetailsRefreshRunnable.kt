/*
 * An RxJava Action that, when run, sends the view model an event setting refreshing to false,
 * which ends the refresh state.
 */
package app.account.details

import com.evsanor.pressreader.android.accounts.settings.fragment.details.AccountDetailsEvent
import com.evsanor.pressreader.android.accounts.settings.fragment.details.AccountDetailsViewModel
import io.reactivex.functions.Action

public class DetailsRefreshRunnable(public val owner: AccountDetailsViewModel) : Action {
    public override fun run() {
        owner.sendEvent(AccountDetailsEvent.SetRefreshing(false))
    }
}
