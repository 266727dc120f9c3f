/*
 * Forwards a click on an auth provider entry to the account details fragment as a ProviderClicked
 * action, carrying both the provider and its ProviderInfo; the fragment decides what happens.
 */
package app.account.details

import android.view.View
import vr.AuthProvider
import providers.ProviderInfo
import com.evsanor.pressreader.android.accounts.settings.fragment.details.AccountDetailsAction
import com.evsanor.pressreader.android.accounts.settings.fragment.details.AccountDetailsFragment

public class ProviderClickListener(
    public val fragment: AccountDetailsFragment,
    public val provider: AuthProvider,
    public val source: ProviderInfo,
) : View.OnClickListener {
    public override fun onClick(view: View) {
        fragment.handleAction(AccountDetailsAction.ProviderClicked(provider, source))
    }
}
