package viewhelpers

import android.view.View
import com.hola.ipad.stdviewer.R

/**
 * Puts the article pager's content views in their first state: the interstitial ad frame and
 * its parts hidden, the toolbars shown.
 */
object ContentViews {

    @JvmStatic
    fun prepare(root: View) {
        for (id in intArrayOf(R.id.ad_frame_layout, R.id.ad_progress, R.id.ad_frame, R.id.ad_close)) {
            root.findViewById<View>(id)?.visibility = View.GONE
        }
        for (id in intArrayOf(R.id.toolbar, R.id.bottom_toolbar)) {
            root.findViewById<View>(id)?.visibility = View.VISIBLE
        }
    }
}
