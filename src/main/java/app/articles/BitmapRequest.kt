package app.articles

import android.graphics.Bitmap

/** A picture asked for: the listener is told the bitmap once it is loaded (ValueConsumer). */
class BitmapRequest(@JvmField val listener: Listener) {
    fun interface Listener {
        fun onLoaded(bitmap: Bitmap)
    }
}
