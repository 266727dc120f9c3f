package kj

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * APP'S OWN (R8 name kept): fits a page picture to the width asked for and keeps its top, cut to
 * the height asked for, so a wide banner of an issue's front page shows its masthead (the
 * notification's big picture is half as high as it is wide).
 */
class d_2 : BitmapTransformation() {
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val scale = outWidth.toFloat() / toTransform.width
        val result = pool.get(outWidth, outHeight, toTransform.config ?: Bitmap.Config.ARGB_8888)
        val matrix = Matrix()
        matrix.setScale(scale, scale)
        Canvas(result).drawBitmap(toTransform, matrix, Paint(Paint.FILTER_BITMAP_FLAG))
        return result
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID.toByteArray(CHARSET))
    }

    override fun equals(other: Any?): Boolean = other is d_2

    override fun hashCode(): Int = ID.hashCode()

    private companion object {
        const val ID = "kj.d_2.TopCrop"
    }
}
