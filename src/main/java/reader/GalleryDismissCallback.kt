package reader

import timber.log.Timber

/**
 * Run when the reader's image gallery dialog is dismissed; the panels follow through the router's
 * fragment lifecycle callback, so only the close is traced here.
 */
class GalleryDismissCallback : Runnable {
    override fun run() {
        Timber.d("image gallery dismissed")
    }
}
