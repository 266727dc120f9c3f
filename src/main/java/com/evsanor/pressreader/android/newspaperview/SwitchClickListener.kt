/*
 * Dispatches a click to one of four actions chosen by type, casting target to the object that
 * action needs. Type 0 posts a PageSlider toolbar task, 1 opens the home fragment's router through
 * the app's NavigationController, 2 closes a premium confirmation and may open the confirmed
 * newspaper, and any other value shows the translation disclaimer dialog. A target of the wrong
 * class for its type makes the cast throw ClassCastException.
 */
package com.evsanor.pressreader.android.newspaperview

import android.view.View
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo
import com.evsanor.pressreader.android.oem.home.fragment.OemHomeFragment
import com.evsanor.pressreader.android.paymentflow.PremiumConfirmationFragment
import com.evsanor.pressreader.android.settings.ui.fragment.translate.AutoTranslateSettingsFragment
import app.newspaper.listeners.HostActivity
import app.mylibrary.MyLibraryOpener
import app.navigation.NavigationController
import app.di2.AppContainer
import events.ToolbarEvent.ToolbarItemType

class SwitchClickListener(val type : Int, val target : Any?) : View.OnClickListener{

    override fun onClick(v: View?) {


        when(type) {
            0 -> {
                val toolbar = target as PageViewToolbar
                toolbar.apply {
                    PageViewToolbar.postTask(ToolbarItemType.PageSlider, v)
                }
            }
            1 -> {
                val fragment = target as OemHomeFragment
                fragment.apply {
                    NavigationController.openInRouter(AppContainer.instance.navigationController, routerFragment)
                }
            }
            2 -> {
                val fragment = target as PremiumConfirmationFragment
                // The host is read before dismiss() and may be null; it is passed unchanged to
                // addAndOpen.
                val host = fragment.activity as HostActivity?
                fragment.dismiss()
                // The newspaper opens only when the view model reports confirmation and
                // openHandled is still false; a null newspaperInfo also skips opening.
                if (!fragment.viewModel.openHandled && fragment.viewModel.isConfirmed()) {
                    val newspaperInfo: NewspaperInfo? = fragment.viewModel.newspaperInfo
                    newspaperInfo?.let {
                        // A missing argument bundle or key falls back to false, so supplements are
                        // included only when the flag was set.
                        val includeSupplements = fragment.arguments?.getBoolean("INCLUDE_SUPPLEMENTS")?:false
                        MyLibraryOpener.addAndOpen(host, newspaperInfo, includeSupplements, false)
                    }
                }
            }
            else -> {
                val fragment = target as AutoTranslateSettingsFragment
                fragment.run {
                    val title = getString(R.string.translation_disclaimer_title)
                    val message = getString(R.string.translation_disclaimer)
                    showAlertDialog(title, message)
                }
            }
        }
    }
}
