/*
 * Handles three button actions chosen by a private integer code. The authorization fragment hands
 * off to registration, the hotspot retry dismisses its fragment, and any other code triggers back
 * on the navigation panel's activity. The authorization path may show a prompt dialog, then builds
 * the registration extras, opens registration and dismisses itself.
 */
package app.ui.callbacks

import android.os.Bundle
import android.view.View
import app.di2.AppContainer
import com.evsanor.pressreader.android.accounts.authorization.fragments.AuthorizationFragment
import com.evsanor.pressreader.android.fragment.HotspotWelcomeFragment
import com.evsanor.pressreader.android.newspaperview.NewspaperViewNavigationPanel
import dialogs.ActionDialog
import app.navigation.NavigationController

class FragmentActionClickListener(
    private val actionInt: Int,
    private val target: Any
) :
    View.OnClickListener {
    companion object {
        private const val FROM_AUTHORIZATION = 0
        private const val FROM_HOTSPOT_MESSAGE_RETRY = 1
    }


    override fun onClick(view: View) {

        when (actionInt) {
            FROM_AUTHORIZATION -> {
                val fragment = target as AuthorizationFragment
                with(fragment) {
                    val routerFragment = dialogRouter
                    // The prompt dialog is shown only when prompts are not disabled in account
                    // settings and a dialog router exists; registration still opens after it when
                    // the router exists.
                    if (!viewModel.settings.accountSettings.isPromptDisabled && routerFragment != null) {
                        val dialog = ActionDialog()
                        dialog.actionBlock = AuthorizationDialogAction(routerFragment, dialog, fragment)
                        routerFragment.showDialog(dialog)
                    }
                    val extras =
                        if (viewModel.forwardArguments) Bundle(arguments) else Bundle()
                    // Each of these flags is always written, so a key absent from the arguments,
                    // or null arguments, is passed on as false, e.g. no show_skip_button gives
                    // show_skip_button = false; when the arguments were copied first, these puts
                    // replace those entries.
                    for (key in listOf(
                        "navigate_to_trial_dialog",
                        "show_skip_button",
                        "show_onboarding_text",
                        "skip_registration_confirmation",
                        "requestForResult"
                    )
                    ) {
                        extras.putBoolean(
                            key,
                            arguments?.getBoolean(key, false) ?: false
                        )
                    }
                    // Without a dialog router, registration is not opened and the fragment is not
                    // dismissed.
                    if (routerFragment != null) {
                        AppContainer.getInstance()
                            .navigator().openRegistration(routerFragment, extras, fragment.requestCode)
                        fragment.dismiss()
                    }
                }

            }
            FROM_HOTSPOT_MESSAGE_RETRY -> {
                (target as HotspotWelcomeFragment).dismiss()
            }
            else -> {
                val panel = target as NewspaperViewNavigationPanel
                with(panel) {
                    NavigationController.findActivity(context).onBackPressed()
                }
            }
        }
    }
}
