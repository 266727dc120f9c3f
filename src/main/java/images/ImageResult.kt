package images

/** An image to load by its URL (a thumbnail's model: Glide loads it through toString()). */
data class ImageResult(@JvmField val url: String?) {
    override fun toString(): String = url ?: ""
}
