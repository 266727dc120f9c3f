/*
 * Runs one UI action picked by kind on target, which must have the type that kind expects or the
 * cast throws.
 */
package app.search

import app.catalog2.NewspaperPageView
import com.evsanor.pressreader.android.radio.v2.ui.RadioFragment
import com.evsanor.pressreader.android.view.CalendarView

class UiTask internal constructor(private val kind: Int, private val target: Any) : Runnable {

    override fun run() {
        when (kind) {
            0 -> (target as Catalog).loadCatalog()
            1 -> (target as RadioFragment).openTtsInstall(10001)
            // Invalidating and requesting layout makes the page view, and its overlay when there
            // is one, redraw and measure again.
            2 -> {
                val pv = target as NewspaperPageView
                pv.pageView.invalidate()
                pv.pageView.requestLayout()
                val overlay = pv.overlayView
                if (overlay != null) {
                    overlay.invalidate()
                    overlay.requestLayout()
                }
            }
            else -> {
                val calView = target as CalendarView
                calView.refresh()
            }
        }
    }
}
