/*
 * Dispatches one click on an integer kind, casting the untyped target to the type that kind
 * expects; a target of the wrong type throws ClassCastException on click.
 */
package app.more.handlers

import android.view.View
import app.ui.InfoPopupWindow
import com.evsanor.pressreader.android.oem.fragment.more.MoreFragment
import com.evsanor.pressreader.android.pageslider.PageSliderView

class AboutClickHandler(val kind: Int, val target: Any) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val fragment = target as MoreFragment
                fragment.childRouterFragment.clearBackStack()
                val pageController = fragment.pageController
                val router = fragment.childRouterFragment
                val aboutFragment = pageController.fragmentFactory.createAboutFragment()
                // Shown through the child router under the tag the page controller derives for
                // this fragment.
                router.showFragment(aboutFragment, pageController.tagFor(aboutFragment))
            }
            1 -> (target as PageSliderView).backToStart(false)
            else -> (target as InfoPopupWindow).dismiss()
        }

    }
}
