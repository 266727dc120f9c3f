package app.download2

import app.layout.LayoutInfo
import app.library.MyLibraryItem

/**
 * A library item that is one document (a PDF file with its pages) rather than an issue: its
 * download is the document's PDF (DocumentItemDownloader).
 */
abstract class DocumentItem : MyLibraryItem() {
    /** The document's pages; the first one's address is where its PDF is fetched from. */
    abstract fun getPageInfo(): LayoutInfo.PageInfo
}
