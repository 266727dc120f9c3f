/*
 * Shows or hides the hotspot banner and updates the hotspot button when a (HotSpotState, Boolean)
 * pair arrives with a true flag.
 */
package app.publications.ui2

import android.util.Pair
import android.view.View
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.publications.fragment.PublicationDetailsFragment
import observers.HotSpotObserver.HotSpotListener
import hotspot.HotSpotState

class HotspotBannerConsumer(
    private val view: View,
    private val detailsFragment: PublicationDetailsFragment
) : HotSpotListener {

    override fun accept(event: Any) {
        (event as Pair<*, *>)?.let {
            // A false flag leaves both the banner and the button untouched. The banner is shown
            // only when hotspots are enabled in the config and the status is not 1.
            if (it.second as Boolean) {
                view.findViewById<View>(R.id.hotspot_banner).visibility =
                    if (detailsFragment.detailsData.config.hotspotEnabled && (it.first as HotSpotState).status != 1) View.VISIBLE else View.GONE
                detailsFragment.hotspotButton?.update(it.first as HotSpotState)
            }
        }
    }
}
