package com.google.android.gms.internal.ads

import articles.Article2

/**
 * APP'S OWN helper (R8 placed it in this package): the Glide model of an article picture, its URL.
 */
object fq3 {
    @JvmStatic
    fun c(image: Article2): String? = image.url
}
