package app.maps.model

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions

/** A marker the app put on its map (AppMap.addMarker), at the options' position with their title. */
class MapMarker(val options: MarkerOptions) {
    val position: LatLng
        get() = options.position

    val title: String?
        get() = options.title
}
