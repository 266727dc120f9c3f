/*
 * Gson model for the product, screen and referrer names. The fields stay null unless Gson fills
 * them, and the flags constructor ignores its argument.
 */
package app.newspaper.listeners

import com.google.gson.annotations.SerializedName

open class SpoorContext() {
    constructor(flags: Int) : this()

    @SerializedName("product")
    private val product: String? = null

    @SerializedName("screen")
    private val screen: String? = null

    @SerializedName("referrer")
    private val referrer: String? = null
}
