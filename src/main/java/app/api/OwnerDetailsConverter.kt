package app.api

import com.google.gson.JsonElement
import images.ImageSet
import io.reactivex.functions.Function
import json.JsonUtils

/** The owner's images (white and colour logo ids) out of its profile details. */
class OwnerDetailsConverter : Function<JsonElement, ImageSet> {
    override fun apply(json: JsonElement): ImageSet = ImageSet(
        JsonUtils.getString(json, null, "WhiteImageId", "whiteImageId"),
        JsonUtils.getString(json, null, "ColorImageId", "colorImageId")
    )

    companion object {
        @JvmField
        val instance = OwnerDetailsConverter()
    }
}
