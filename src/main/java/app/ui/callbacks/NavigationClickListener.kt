/*
 * Handles two navigation clicks plus a fallback, chosen by a private integer code. The recover
 * page checks that a user name was entered and, if so, starts a connection check through a
 * connection error dialog. The favorites icon switches the newspaper panel's section, and any
 * other code lets the more screen show account management either in the app or as a link.
 */
package app.ui.callbacks

import android.view.View
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.accounts.authorization.fragments.AuthorizationFragment
import com.evsanor.pressreader.android.accounts.settings.fragment.details.AccountDetailsFragment
import com.evsanor.pressreader.android.newspaperview.NewspaperViewNavigationPanel
import com.evsanor.pressreader.android.oem.fragment.more.MoreFragment
import app.dialogs.ConnectionErrorDialog
import androidx.core.os.bundleOf
import app.text.StringUtils
import events.ToolbarEvent.ToolbarItemType
import views.TextInputUtils

class NavigationClickListener(private val kindOfAction: Int, private val target: Any) :
    View.OnClickListener {
    companion object {
        private const val FROM_RECOVER_PAGE = 0
        private const val FROM_FAVORITES_BOTTOM_ICON = 1
    }

    override fun onClick(view: View) {

        when (kindOfAction) {
            FROM_RECOVER_PAGE -> {
                val fragment = target as AuthorizationFragment
                with(fragment) {
                    val username = TextInputUtils.getText(requireBinding().recoveryForm.recoveryUserName)
                    val fieldEditText = requireBinding().recoveryForm.recoveryUserName
                    if (StringUtils.hasText(username)) {
                        // Clearing the error first removes a message left by an earlier empty
                        // submit.
                        AuthorizationFragment.setFieldError(fieldEditText, null)
                        with(ConnectionErrorDialog(activity)) {
                            connectedListener = UserNameCallback(fragment, username)
                            closeListener = FinishCallback(fragment)
                            // Both listeners are assigned before checkConnection, so they are in
                            // place when the check runs.
                            checkConnection()
                        }
                    } else {
                        AuthorizationFragment.setFieldError(fieldEditText, view.context.getString(R.string.error_empty_username))
                        requireBinding().recoveryForm.recoveryUserName.requestFocus()
                    }
                }
            }
            FROM_FAVORITES_BOTTOM_ICON -> {
                // The panel is only type-checked; switching the section is static.
                target as NewspaperViewNavigationPanel
                NewspaperViewNavigationPanel.navigateTo(ToolbarItemType.Favorites)
            }
            else -> {
                val moreFragment = target as MoreFragment
                with(moreFragment) {
                    val push = settings.accountSettings.manageAccountUrl
                    // An empty manage-account URL keeps account details inside the app; any other
                    // value is opened as a link through the page controller.
                    if (push.isEmpty()) {
                        // Popping to root first makes the details fragment the only page above the
                        // root of the child stack.
                        childRouterFragment.popToRoot()
                        val serviceId = service?.id
                        val accountDetailsFragment = AccountDetailsFragment()
                        // In a master-detail layout, isMasterDetail true gives need_show_avatar
                        // false and hide_toolbar true; service_id is null when no service is set.
                        accountDetailsFragment.arguments = bundleOf(
                            "service_id" to serviceId,
                            "need_show_avatar" to !isMasterDetail,
                            "hide_toolbar" to isMasterDetail
                        )
                        childRouterFragment.pushFragment(accountDetailsFragment)
                    } else {
                        pageController.openLink(routerFragment?.activity, push)
                    }
                }
            }
        }
    }

}
