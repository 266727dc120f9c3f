/*
 * Handles a click by tag. Tag 0 asks an account details fragment to log out, and any other tag
 * finishes a CollectionsFragment. The casts are unchecked, so a tag paired with the wrong fragment
 * type throws ClassCastException on click.
 */
package app.account.details

import android.view.View
import androidx.fragment.app.Fragment
import com.evsanor.pressreader.android.accounts.settings.fragment.details.AccountDetailsAction
import com.evsanor.pressreader.android.accounts.settings.fragment.details.AccountDetailsFragment
import com.evsanor.pressreader.android.oem.collections.view.CollectionsFragment

public class FragmentClickListener(public val fragment: Fragment, public val tag: Int) :
    View.OnClickListener {
    public override fun onClick(view: View) {
        val fragment = fragment
        when (tag) {
            0 -> {
                val accountDetailsFragment = fragment as AccountDetailsFragment

                accountDetailsFragment.handleAction(AccountDetailsAction.Logout)
            }

            else -> {
                val dialogFragment = fragment as CollectionsFragment

                dialogFragment.finish()
            }
        }
    }
}
