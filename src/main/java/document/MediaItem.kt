package document

import android.view.ViewGroup

/**
 * A rich-media link on a page: a video, a YouTube or audio clip, an image gallery or a web page.
 * The reader opens it on tap and keeps the ones that play until they are released.
 */
open class MediaItem(@JvmField val type: Type) {

    enum class Type {
        video,
        youtube,
        audio,
        imageGallery,
        webView
    }

    /** The page (1-based) the item was opened on. */
    @JvmField
    var pageNumber: Int = 0

    /** The gallery's image resource ids (imageGallery). */
    @JvmField
    var resourceIds: ArrayList<String>? = null

    /** The web page the item opens (webView). */
    @JvmField
    var link: String? = null

    /** Only a player plays; a gallery or a web link never does. */
    open fun isPlaying(): Boolean = false

    /** Brings a kept item back after the reader laid its page out again. */
    open fun resume() {
    }

    /** Stops the item and takes its views out of parent. */
    open fun release(parent: ViewGroup?) {
    }

    /** Back pressed while the item is open: true when the item took it (and closed). */
    open fun handleBack(parent: ViewGroup?): Boolean = false
}
