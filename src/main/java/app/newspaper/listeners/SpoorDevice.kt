/*
 * Gson model holding one id under spoor_id. The no-arg constructor leaves it null, and toString
 * prints only that id.
 */
package app.newspaper.listeners

import com.google.gson.annotations.SerializedName

data class SpoorDevice(
    @SerializedName("spoor_id")
    private var spoorId: String?,
) {
    constructor() : this(null)

    override fun toString(): String = "Device(spoorId=$spoorId)"
}
