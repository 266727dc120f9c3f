/*
 * Forwards a click on a sign-in provider button to the authorization fragment with the provider
 * fixed at construction; the clicked view is ignored.
 */
package app.ui.callbacks

import android.view.View
import com.evsanor.pressreader.android.accounts.authorization.fragments.AuthorizationFragment
import social.SocialProvider

class AuthProviderClickListener(
    private val fragment: AuthorizationFragment,
    private val provider: SocialProvider,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.onProviderSelected(provider)
    }
}
