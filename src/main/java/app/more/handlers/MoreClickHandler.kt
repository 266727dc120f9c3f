/*
 * Handles a click by kind: kind 0 resets the child router, kind 1 back-presses the slider's
 * activity, and any other kind asks the header's listener, if set, to retry.
 */
package app.more.handlers

import android.view.View
import app.navigation.NavigationController
import com.evsanor.pressreader.android.oem.fragment.more.MoreFragment
import com.evsanor.pressreader.android.pageslider.PageSliderView
import com.evsanor.pressreader.android.publications.view.FeaturedPublicationsHeaderView

class MoreClickHandler(val kind: Int, val target: Any) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val fragment = target as MoreFragment
                fragment.childRouterFragment.clearBackStack()
                // In master-detail layout only the back stack is cleared, and the start page is
                // not shown again.
                if (!fragment.isMasterDetail) {
                    fragment.pageController.showStartPage(fragment.childRouterFragment)
                }
            }
            1 -> NavigationController.getActivity((target as PageSliderView).context).onBackPressed()
            else -> (target as FeaturedPublicationsHeaderView).listener?.onRetry()
        }

    }
}
