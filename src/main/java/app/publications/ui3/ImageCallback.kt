package app.publications.ui3

import android.graphics.Bitmap

/** What an interest cell's picture is handed to once loaded (PublicationActionCallback.onOpened). */
interface ImageCallback {
    /** The picture, loaded. */
    fun onImageLoaded(bitmap: Bitmap) {}
}
