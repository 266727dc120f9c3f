package app.publications.ui3

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

/**
 * b hands the bitmap straight to callback. size goes unchanged to the base constructor.
 */
internal class BitmapTarget(
    size: Int,
    val callback: (Bitmap) -> Unit
) : u8.c_2<Bitmap>(size) {

    override fun b(resource: Bitmap, transition: v8.d_2<in Bitmap>?) {
        callback(resource)
    }

    override fun j(placeholder: Drawable?) {

    }
}
