package app.documents

import app.layout.LayoutInfo

/**
 * A document kept in the library as an item the reader opens like an issue; its issue id is
 * "doc_id_" + the document's id, under which MyLibraryOpener finds it again.
 */
class DocumentItem(@get:JvmName("document") val document: DocumentList.Document) : app.download2.DocumentItem() {
    init {
        issueId = "doc_id_" + document.id
        title = document.title
    }

    fun getDocument(): DocumentList.Document = document

    /**
     * The address of a page's picture: the session's preview address of the document (as the
     * catalog shows a document's cover), at that page; null before a session gave one.
     */
    fun getPagePath(page: Int): String? =
        (session.SessionInfo.observe().getValue() as session.SessionInfo?)?.previewBaseUrl?.let {
            android.net.Uri.parse(it + document.id).buildUpon().appendQueryParameter("page", page.toString()).build().toString()
        }

    /** One page: the document's file, where its PDF is fetched from. */
    override fun getPageInfo(): LayoutInfo.PageInfo =
        LayoutInfo.PageInfo(listOf(LayoutInfo.PageInfo.Page(document.uri.toString())))
}
