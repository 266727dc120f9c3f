package com.evsanor.pressreader.android.publications.model

import com.google.gson.annotations.SerializedName

/**
 * How a hub section lays out its publications: one scrolling row, or a grid.
 */
enum class Mode { @SerializedName("carousel") Carousel, @SerializedName("grid") Grid }
