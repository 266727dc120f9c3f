package app.documents

import android.net.Uri

/** The documents (PDF files and the like) the user can open in the reader beside issues. */
class DocumentList(@JvmField val documents: List<Document>) {
    /** One document: its id (stored items are keyed "doc_id_" + id), where its file is, and its title. */
    class Document(@JvmField val id: String, @JvmField val uri: Uri, @JvmField val title: String?) {
        /** The id the reader opens the document's content by (its id). */
        val aid: String
            get() = id
    }
}
