package image

import android.util.Size

object DimensionUtils {
    /** A square size of the given pixels. */
    @JvmStatic
    fun create(px: Int): Size = Size(px, px)

    /**
     * A size as the image server keeps its scaled copies: rounded up to a multiple of 20, at least
     * 20 (150 gives 160), so that near sizes share one copy.
     */
    @JvmStatic
    fun normalize(size: Int): Int = Math.max(20, (size + 19) / 20 * 20)

    /** The width of a page image to ask the server for, for a view px pixels wide. */
    @JvmStatic
    fun getImageWidth(px: Int): Int = normalize(px)
}
