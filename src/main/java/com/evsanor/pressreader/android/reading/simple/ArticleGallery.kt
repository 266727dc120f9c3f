package com.evsanor.pressreader.android.reading.simple

/**
 * The picture gallery of an article in the simple reader, which its dismiss listeners are bound
 * to; the pictures it shows are the article's, in their order.
 */
open class ArticleGallery(@JvmField val pictures: List<String> = emptyList())
