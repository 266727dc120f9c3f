package documents

/** The documents (non-periodical content such as reports) the catalog lists beside issues. */
object DocumentFeed {

    /** A document's file: how many pages it has, whose it is and where it lies. */
    class File(@JvmField val pageCount: Int, @JvmField val ownerId: String?, @JvmField val path: String?)

    /** What the reader needs to open the document: the id of its content. */
    class Details(@JvmField val documentId: String?)

    /**
     * One document: id, title, description, reading direction ("LTR"/"RTL"), version, file and
     * sections; details is null until the server sent them.
     */
    class Document(
        @JvmField val id: String?,
        @JvmField val title: String?,
        @JvmField val description: String?,
        @JvmField val direction: String?,
        @JvmField val version: String?,
        @JvmField val file: File?,
        @JvmField val sections: List<Any>?
    ) {
        @JvmField
        var details: Details? = null
    }
}
