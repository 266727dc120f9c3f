package app.publications.ui3

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * onResourceReady hands the bitmap straight to callback. size goes unchanged to the base constructor.
 */
internal class BitmapTarget(
    size: Int,
    val callback: (Bitmap) -> Unit
) : CustomTarget<Bitmap>(size, size) {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        callback(resource)
    }

    override fun onLoadCleared(placeholder: Drawable?) {

    }
}
