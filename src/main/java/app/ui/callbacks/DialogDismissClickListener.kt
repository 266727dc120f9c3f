/*
 * Closes a dialog fragment on click, choosing how by the action code: the authorization fragment
 * is finished, while any other code dismisses the fragment as a hotspot welcome screen.
 */
package app.ui.callbacks

import android.view.View
import com.evsanor.pressreader.android.accounts.authorization.fragments.AuthorizationFragment
import com.evsanor.pressreader.android.fragment.BaseDialogBindingFragment
import com.evsanor.pressreader.android.fragment.HotspotWelcomeFragment

class DialogDismissClickListener(
    private val dialogFragment: BaseDialogBindingFragment<*>, private val kindOfAction: Int
) : View.OnClickListener {
    companion object {
        const val FROM_AUTHORIZATION_FRAGMENT = 0
    }

    override fun onClick(view: View?) {
        when (kindOfAction) {
            FROM_AUTHORIZATION_FRAGMENT -> {
                // The code and the fragment type must agree, since a mismatched cast throws on
                // click.
                val fragment = dialogFragment as AuthorizationFragment
                fragment.finish()
            }
            else -> {
                (dialogFragment as HotspotWelcomeFragment).dismiss()
            }
        }
    }
}
