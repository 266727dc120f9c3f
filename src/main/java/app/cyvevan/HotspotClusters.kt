package app.cyvevan

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.gson.JsonObject

/** One hotspot of the map, or a cluster of several standing for its first (locationsCount counts them). */
data class Hotspot(
    val id: String?,
    val name: String?,
    val address: String?,
    val phone: String?,
    val website: String?,
    val description: String?,
    val isActive: Boolean,
    val position: LatLng,
    /** From the reader's position, in km; 0 when it is not known. */
    val distance: Double,
    val locationsCount: Int
)

/** The hotspots the server found, with the bounds that hold them when it was asked for them. */
class HotspotClusters(val hotspots: List<Hotspot>, val bounds: LatLngBounds?) {
    companion object {
        private fun JsonObject.string(name: String): String? = get(name)?.takeUnless { it.isJsonNull }?.asString

        private fun JsonObject.number(name: String): Double = get(name)?.takeUnless { it.isJsonNull }?.asDouble ?: 0.0

        fun parse(json: JsonObject): HotspotClusters {
            val hotspots = json.getAsJsonArray("Clusters")?.map { it.asJsonObject }?.map {
                Hotspot(it.string("Id"), it.string("Name"), it.string("Address"), it.string("Phone"), it.string("Website"),
                    it.string("Description"), it.get("IsActive")?.asBoolean ?: false, LatLng(it.number("Lat"), it.number("Lng")),
                    it.number("Distance"), it.number("LocationsCount").toInt())
            } ?: emptyList()
            val bounds = if (json.has("NorthEastLat")) LatLngBounds(LatLng(json.number("SouthWestLat"), json.number("SouthWestLng")),
                LatLng(json.number("NorthEastLat"), json.number("NorthEastLng"))) else null
            return HotspotClusters(hotspots, bounds)
        }
    }
}

/** The hotspots behind the markers on the map, for their info windows. */
class HotspotInfoSource {
    val hotspots = LinkedHashMap<app.maps.model.MapMarker, Hotspot>()

    fun findHotspot(marker: app.maps.model.MapMarker): Hotspot? = hotspots[marker]
}
