package spoor

import com.google.gson.annotations.SerializedName

/** Where a component view was shown (id, name and type of the location, e.g. an overlay). */
data class SpoorLocation(
    @SerializedName("location_id") val locationId: String,
    @SerializedName("name") val name: String,
    @SerializedName("type") val type: String,
)
