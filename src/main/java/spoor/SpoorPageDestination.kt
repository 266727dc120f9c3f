package spoor

import com.google.gson.annotations.SerializedName

/** The link a page view was opened from. */
data class SpoorPageDestination(
    @SerializedName("link_id") val linkId: String,
)
