package spoor

import com.google.gson.annotations.SerializedName

/** Where a call-to-action click leads (its path). */
data class SpoorDestination(
    @SerializedName("path") val path: String,
)
