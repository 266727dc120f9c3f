/*
 * Dispatches toolbar clicks by a private integer code. The authorization fragment validates and
 * submits its form, the navigation panel item switches section statically, and any other code
 * forwards to a publications list toolbar's navigation callback.
 */
package app.ui.callbacks

import android.view.View
import com.evsanor.pressreader.android.accounts.authorization.fragments.AuthorizationFragment
import com.evsanor.pressreader.android.newspaperview.NewspaperViewNavigationPanel
import com.evsanor.pressreader.android.publications.view.PublicationsListToolbar
import events.ToolbarEvent.ToolbarItemType

class ToolbarClickListener(private val kindOfAction: Int, private val target: Any) :
    View.OnClickListener {
    companion object {
        private const val FROM_AUTHORIZATION_FRAGMENT = 0
        private const val FROM_PAPERS_NAV_ITEM = 1
    }

    override fun onClick(view: View?) {

        when (kindOfAction) {
            FROM_AUTHORIZATION_FRAGMENT -> {
                val fragment = target as AuthorizationFragment
                with(fragment) {
                    // This reaches the same submit as the keyboard Done action, but without the
                    // both-fields check made there.
                    validateAndSubmit()
                }
            }
            FROM_PAPERS_NAV_ITEM -> {
                // The panel is only type-checked; switching the section is static.
                target as NewspaperViewNavigationPanel
                NewspaperViewNavigationPanel.navigateTo(ToolbarItemType.Radio)
            }
            else -> {
                val publicationsListToolbar = target as PublicationsListToolbar
                with(publicationsListToolbar) {
                    // When no navigation callback is set, the click does nothing.
                    onNavigationClick?.invoke()
                }
            }
        }
    }

}
