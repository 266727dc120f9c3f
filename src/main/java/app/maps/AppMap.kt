package app.maps

import android.view.View
import app.maps.model.MapMarker
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions

/**
 * The map a screen drives, whatever draws it: its markers, its camera and the info window of the
 * marker tapped, whose view the screen's adapter gives.
 */
interface AppMap {

    /** Gives the view of a marker's info window and hears taps on it. */
    interface InfoWindowAdapter {
        fun getInfoContents(marker: MapMarker): View?

        fun onMarkerInfoWindowClick(arg0: MapMarker)
    }

    fun addMarker(options: MarkerOptions): MapMarker

    /** Removes every marker (and the info window shown). */
    fun clear()

    fun setInfoWindowAdapter(adapter: InfoWindowAdapter?)

    /** Notes the marker whose info window shows, with the view it shows. */
    fun setMarkerWithInfoWindow(marker: MapMarker, view: View?)

    fun moveCamera(target: LatLng, zoom: Float)

    val zoom: Float

    /** The part of the world the map shows. */
    val visibleBounds: LatLngBounds

    /** Told each time the camera stops after a move. */
    fun setOnCameraIdleListener(listener: Runnable?)
}
