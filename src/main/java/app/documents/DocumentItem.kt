package app.documents

import app.layout.LayoutInfo

/**
 * A document kept in the library as an item the reader opens like an issue; its issue id is
 * "doc_id_" + the document's id, under which MyLibraryOpener finds it again.
 */
class DocumentItem(private val document: DocumentList.Document) : app.download2.DocumentItem() {
    init {
        issueId = "doc_id_" + document.id
        title = document.title
    }

    fun getDocument(): DocumentList.Document = document

    /** One page: the document's file, where its PDF is fetched from. */
    override fun getPageInfo(): LayoutInfo.PageInfo =
        LayoutInfo.PageInfo(listOf(LayoutInfo.PageInfo.Page(document.uri.toString())))
}
