/*
 * Handles a click by kind: kind 0 opens the account's web login URL from settings, and any other
 * kind acts as a back press on the page slider's activity.
 */
package app.more.handlers

import android.view.View
import app.navigation.NavigationController
import com.evsanor.pressreader.android.oem.fragment.more.MoreFragment
import com.evsanor.pressreader.android.pageslider.PageSliderView

class MoreClickAction(val kind: Int, val target: Any) : View.OnClickListener {

    override fun onClick(v: View?) {
        when(kind) {
            0 -> {
                val fragment = target as MoreFragment
                fragment.pageController.openWebLogin(fragment.activity, fragment.settings.account.webLogin.url)
            }
            else -> NavigationController.getActivity((target as PageSliderView).context).onBackPressed()
        }

    }
}
