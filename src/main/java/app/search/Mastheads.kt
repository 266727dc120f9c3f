package app.search

import com.google.gson.annotations.SerializedName

/**
 * A publication's masthead (title logo) images as the catalog's mastheads call returns them: ids
 * on the image server of the colour logo and of the white one drawn on dark backgrounds.
 */
class Mastheads {
    @SerializedName(value = "ColorImageId", alternate = ["colorImageId"])
    var colorImageId: String? = null

    @SerializedName(value = "WhiteImageId", alternate = ["whiteImageId"])
    var whiteImageId: String? = null
}
