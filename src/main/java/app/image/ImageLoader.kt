package app.image

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.LruCache
import java.net.URL

/**
 * Loads bitmaps off the main thread for its listener (an app.search.RenderViewHolder, whose view is
 * redrawn once one arrives); cancelled stops it delivering. LocaleRefreshTask kind 1 runs a task.
 */
class ImageLoader(@JvmField var listener: Any? = null) {
    @Volatile
    @JvmField
    var cancelled = false

    /** One bitmap of url: from the memory cache, else fetched and kept there. */
    class ImageLoadTask(@JvmField val loader: ImageLoader, @JvmField val url: String) {
        @Volatile
        @JvmField
        var running = true

        @Volatile
        @JvmField
        var result: Bitmap? = null

        fun loadFromCache(): Bitmap? = cache.get(url)

        fun loadFromNetwork(): Bitmap? =
            URL(url).openStream().use { BitmapFactory.decodeStream(it) }?.also { cache.put(url, it) }
    }

    companion object {
        private val cache = LruCache<String, Bitmap>(16)
    }
}
