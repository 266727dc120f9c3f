/*
 * Gson model for one tracking event, with nested context, device and user objects under their JSON
 * keys.
 */
package app.newspaper.listeners

import app.tracking.DefaultSpoorContext
import com.google.gson.annotations.SerializedName

data class SpoorEvent(
    @SerializedName("category")
    private val category: String,
    @SerializedName("action")
    private var action: String?,
    @SerializedName("context")
    private var context: SpoorContext?,
    @SerializedName("device")
    private var device: SpoorDevice?,
    @SerializedName("user")
    private var user: SpoorUser?,
) {
    /**
     * The defaults are category "page", no action, a DefaultSpoorContext, and a device and user
     * with null ids.
     */
    constructor() : this(
        "page",
        null,
        DefaultSpoorContext(0),
        SpoorDevice(null),
        SpoorUser(null)
    )
}
