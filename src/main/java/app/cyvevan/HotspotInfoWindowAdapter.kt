/*
 * Fills the fragment's shared info window views with the details of the hotspot matching a map
 * marker, then hands that view to the map wrapper. Empty texts, a non-positive distance and a
 * single location are hidden. Each action target is pointed at the marker, so later taps act on
 * that marker.
 */
package app.cyvevan

import android.graphics.PorterDuff
import android.text.TextUtils
import android.view.View
import androidx.core.content.res.ResourcesCompat
import app.di2.AppContainer
import app.maps.AppMap
import app.maps.model.MapMarker
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.cyvevan.fragment.CyveVanFragment

class HotspotInfoWindowAdapter(val fragment: CyveVanFragment) : AppMap.InfoWindowAdapter {

    override fun getInfoContents(marker: MapMarker): View? {
        // No hotspot for the marker means no info window content.
        val data = fragment.hotspotInfoSource?.findHotspot(marker) ?: return null

        val views = fragment.infoWindowViews
        // Without views nothing is filled, yet the map wrapper is still called with a null view
        // and null is returned.
        if (views != null) {

            val color = ResourcesCompat.getColor(views.view.resources, if (data.isActive) R.color.hotspot_active else R.color.hotspot_inactive, null)
            views.iconView.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)

            views.nameView.text = data.name

            views.addressView.text = data.address
            views.addressView.visibility = if (TextUtils.isEmpty(data.address)) View.GONE else View.VISIBLE

            views.phoneView.text = data.phone
            // The hotspot is stored as the tag of the phone, website and distance views, so code
            // that reads those tags can reach it.
            views.phoneView.tag = data
            views.phoneView.visibility = if (TextUtils.isEmpty(data.phone)) View.GONE else View.VISIBLE

            views.websiteView.text = data.website
            views.websiteView.tag = data
            views.websiteView.visibility = if (TextUtils.isEmpty(data.website)) View.GONE else View.VISIBLE

            views.distanceView.text = AppContainer.getInstance().appContext.getString(R.string.cyvevan_distance, data.distance)
            views.distanceView.visibility = if (data.distance > 0) View.VISIBLE else View.GONE
            views.distanceView.tag = data

            views.descriptionView.text = data.description
            // The selection indicator stays visible only if it already was and the info tag view's
            // tag is this hotspot. This method never turns it on.
            views.selectionIndicatorView.visibility = if (views.selectionIndicatorView.visibility == View.VISIBLE && data == views.infoTagView.tag) View.VISIBLE else View.GONE
            views.infoTagView.visibility = if (TextUtils.isEmpty(data.description)) View.GONE else View.VISIBLE

            views.separatorView.visibility = if (views.distanceView.visibility == View.VISIBLE || views.infoTagView.visibility == View.VISIBLE) View.VISIBLE else View.GONE

            val moreLocations = data.locationsCount
            // The text counts the other locations: a count of 3 shows 2 and is visible, while a
            // count of 1 hides the view.
            views.moreLocationsView.text = AppContainer.getInstance().appContext.getString(R.string.cyvevan_more_locations, moreLocations - 1)
            views.moreLocationsView.visibility = if (moreLocations > 1) View.VISIBLE else View.GONE

            views.moreLocationsTarget?.marker = marker
            views.directionsTarget.marker = marker
            views.callTarget.marker = marker
            views.shareTarget.marker = marker
            views.detailsTarget.marker = marker
        }

        fragment.mapWrapper?.run {
            setMarkerWithInfoWindow(marker, fragment.infoWindowViews?.view)
        }
        return fragment.infoWindowViews?.view
    }

    override fun onMarkerInfoWindowClick(arg0: MapMarker) {}
}
