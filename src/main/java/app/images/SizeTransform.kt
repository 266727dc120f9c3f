/*
 * Fits Glide-loaded bitmaps to one fixed size chosen at construction. Width and height drive the
 * scaling, the disk cache key and equality alike, so transforms of the same size share cached
 * results.
 */
package app.images

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/** Scales the image to width x height pixels; a size of 0 keeps the image as loaded. */
class SizeTransform(private val width: Int, private val height: Int) : BitmapTransformation() {

    /**
     * Glide's requested outWidth and outHeight are ignored: SizeTransform(200, 0) returns the
     * bitmap unchanged, while (200, 100) always yields exactly 200x100.
     */
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
        if (width <= 0 || height <= 0) toTransform else Bitmap.createScaledBitmap(toTransform, width, height, true)

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // The size is part of the key, so 100x50 and 200x100 results of one image are cached
        // apart.
        messageDigest.update("app.images.SizeTransform($width,$height)".toByteArray())
    }

    /**
     * Equality and hashCode use the same two fields as the cache key, keeping Glide's memory cache
     * consistent with it.
     */
    override fun equals(other: Any?): Boolean = other is SizeTransform && other.width == width && other.height == height

    override fun hashCode(): Int = 31 * width + height
}
