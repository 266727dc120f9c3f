package articles

/**
 * A picture of an article as the feed shows it (its best image, a thumbnail): where it is loaded
 * from and its size in pixels, 0 when unknown.
 */
open class Article2(@JvmField val url: String?, @JvmField val width: Int, @JvmField val height: Int)
