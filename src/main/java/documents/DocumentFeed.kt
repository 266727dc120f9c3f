package documents

/** The documents (non-periodical content such as reports) the catalog lists beside issues. */
object DocumentFeed {

    /** A document's file: how many pages it has, whose it is and where it lies. */
    class File(@JvmField val pageCount: Int, @JvmField val ownerId: Int, @JvmField val path: String?)

    /** A part of a document: its id, title, place among the parts and its pages. */
    class Section(@JvmField val id: String?, @JvmField val title: String?, @JvmField val order: Int, @JvmField val pages: List<Page?>?)

    /** A page of a section: its number, size, where its image is, and its tappable areas. */
    class Page(@JvmField val index: Int, @JvmField val width: Int, @JvmField val height: Int, @JvmField val url: String?, @JvmField val areas: List<Area>?)

    /** A tappable area of a page (a link, an article) as the rectangles it covers. */
    class Area(@JvmField val id: String?, @JvmField val type: String?, @JvmField val rects: List<Rect>)

    /** A rectangle on a page, in the page's pixels. */
    class Rect(@JvmField val x: Int, @JvmField val y: Int, @JvmField val width: Int, @JvmField val height: Int)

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
        @JvmField val sections: List<Section?>?
    ) {
        @JvmField
        var details: Details? = null
    }
}
