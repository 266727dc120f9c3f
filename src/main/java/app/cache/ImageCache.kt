package app.cache

import app.dialogs.StorageUtils
import java.io.File

/**
 * The app's cache of downloaded pictures (under the cache folder's "images"); clear() empties it,
 * as the subscriptions' cleanup does together with the web view's cache.
 */
class ImageCache private constructor() {

    /** The folder the pictures are kept in (made when missing). */
    val directory: File
        get() = StorageUtils.getSubDirectory("images")

    /** Deletes every cached picture; the folder stays. */
    fun clear() {
        directory.listFiles()?.forEach { it.deleteRecursively() }
    }

    companion object {
        @JvmField
        val instance: ImageCache = ImageCache()
    }
}
