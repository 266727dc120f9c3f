package spoor

import com.google.gson.annotations.SerializedName

/** Context of a page view (SpoorPageView): the view and the link it was opened from. */
@Suppress("PropertyName")
class SpoorPageContext(
    @SerializedName("view_name") val view_name: String,
    @SerializedName("view_type") val view_type: String,
    @SerializedName("custom_attributes") val customAttributes: Map<String, String>?,
    @SerializedName("destination") val destination: SpoorPageDestination,
) : app.newspaper.listeners.SpoorContext()
