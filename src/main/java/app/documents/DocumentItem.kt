package app.documents

import app.library.MyLibraryItem

/**
 * A document kept in the library as an item the reader opens like an issue; its issue id is
 * "doc_id_" + the document's id, under which MyLibraryOpener finds it again.
 */
class DocumentItem(private val document: DocumentList.Document) : MyLibraryItem() {
    init {
        issueId = "doc_id_" + document.id
        title = document.title
    }

    fun getDocument(): DocumentList.Document = document
}
