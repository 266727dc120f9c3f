package spoor

import com.google.gson.annotations.SerializedName

/**
 * Context of a call-to-action click (SpoorCtaClick): the app, the location of the control, the
 * destinations it leads to and the view it was on.
 */
@Suppress("PropertyName")
class SpoorCtaContext(
    @SerializedName("app_id") val app_id: String,
    @SerializedName("location_id") val location_Id: String,
    @SerializedName("location_name") val location_name: String,
    @SerializedName("location_type") val location_type: String,
    @SerializedName("destination") val destination: List<SpoorDestination>,
    @SerializedName("view_name") val view_name: String,
    @SerializedName("view_type") val view_type: String,
    @SerializedName("custom_attributes") val customAttributes: Map<String, String>?,
) : app.newspaper.listeners.SpoorContext()
