package com.evsanor.pressreader.android.publications.view

import android.graphics.Bitmap
import app.publications.ui3.ImageCallback
import io.reactivex.functions.Consumer

/**
 * Asks the handler's callback to load an interest's picture from its address; the loaded picture
 * shows on the cell only while the cell still carries the tag it had when asked.
 */
class InterestImageCallback(
    private val cell: SearchResultsInterestCell,
    private val tag: Int,
    private val presenter: PublicationActionHandler,
    private val size: Int,
) : Consumer<String>, ImageCallback {

    override fun accept(url: String) {
        presenter.callback?.onOpened(url, size, this)
    }

    override fun onImageLoaded(bitmap: Bitmap) {
        if (cell.tag == tag) cell.setBitmap(bitmap)
    }
}
