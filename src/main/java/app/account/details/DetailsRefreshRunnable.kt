package app.account.details

import com.evsanor.pressreader.android.accounts.settings.fragment.details.AccountDetailsEvent
import com.evsanor.pressreader.android.accounts.settings.fragment.details.AccountDetailsViewModel
import ev.a_2

/**
 * Only ever sends SetRefreshing(false), never true.
 */
public class DetailsRefreshRunnable(public val owner: AccountDetailsViewModel) : a_2 {
    public override fun run() {
        owner.sendEvent(AccountDetailsEvent.SetRefreshing(false))
    }
}
