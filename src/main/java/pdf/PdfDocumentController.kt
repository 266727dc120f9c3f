package pdf

import app.library.MyLibraryItem
import ep.odyssey.PdfDocument
import events.PreviewEventHandler

/**
 * The PDF documents of the issue the reader shows: the whole PDF once it is downloaded and
 * valid, otherwise the preview pages at hand.
 */
class PdfDocumentController(item: MyLibraryItem, previewActive: Boolean) : PreviewEventHandler(item, previewActive) {

    /** A PDF renderer and a valid PDF; otherwise the reader offers to download the issue again. */
    fun isValid(): Boolean = isAvailable()

    /**
     * The document that draws the page (1-based), or null. Without open, only a page already
     * downloaded is looked up.
     */
    fun getDocument(page: Int, open: Boolean): PdfDocument? {
        if (!open && !isPageDownloaded(page)) {
            return null
        }
        return openDocument(page)
    }

    /** The reader closed: the opened documents are let go. */
    fun close() {
        release()
    }
}
