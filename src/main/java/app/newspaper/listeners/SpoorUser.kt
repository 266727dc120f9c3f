/*
 * Gson model holding a user id under ft_guid. The no-arg constructor leaves it null.
 */
package app.newspaper.listeners

import com.google.gson.annotations.SerializedName

data class SpoorUser(
    @SerializedName("ft_guid")
    private var ftGuid: String?,
) {
    constructor() : this(null)

    override fun toString(): String = "User(ftGuid=$ftGuid)"
}
