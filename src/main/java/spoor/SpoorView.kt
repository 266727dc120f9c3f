package spoor

import com.google.gson.annotations.SerializedName

/** The page a page view reports: what led to it and its title. */
data class SpoorView(
    @SerializedName("interaction_source") val interactionSource: String,
    @SerializedName("title") val title: String,
)
