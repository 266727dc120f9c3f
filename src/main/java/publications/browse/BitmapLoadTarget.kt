/*
 * Glide target built on SizedImageTarget with the given width that passes each loaded Bitmap to
 * onBitmapLoaded; clearing the load does nothing.
 */
package publications.browse

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import imaging.SizedImageTarget
import com.bumptech.glide.request.transition.Transition

class BitmapLoadTarget(
    width: Int,
    val onBitmapLoaded: (Bitmap) -> Unit
) : SizedImageTarget<Bitmap>(width) {
    override fun onLoadCleared(placeholder: Drawable?) = Unit

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        onBitmapLoaded(resource)
    }
}
