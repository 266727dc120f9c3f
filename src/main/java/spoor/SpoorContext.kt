package spoor

import com.google.gson.annotations.SerializedName

/**
 * Context of a component or page view sent to Spoor (SpoorViewEvent): the access requirement that
 * was met, where in the app it happened and which publication it concerns. Fields not given stay
 * null and are left out of the JSON.
 */
class SpoorContext(
    @SerializedName("access_requirement") val accessRequirement: String? = null,
    @SerializedName("app_name") val appName: String? = null,
    @SerializedName("interaction_id") val interactionId: String? = null,
    @SerializedName("interaction_name") val interactionName: String? = null,
    @SerializedName("interaction_type") val interactionType: String? = null,
    @SerializedName("publication_name") val publicationName: String? = null,
    @SerializedName("ad_product_name") val adProductName: String? = null,
    @SerializedName("location") val location: SpoorLocation? = null,
    @SerializedName("view") val view: SpoorView? = null,
    @SerializedName("action_tags") val actionTags: List<String>? = null,
) : app.newspaper.listeners.SpoorContext()
