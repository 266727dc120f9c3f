package pages

/** A reader's saved set of newspaper pages: its id, the newspaper (cid), its title and the pages. */
class PageSet(@JvmField val pageSetId: String, @JvmField val cid: String?, @JvmField val title: String?, @JvmField val pages: List<PageInfo>) {
    /** The id on the server (pageSetId, as the feed rows name it). */
    @JvmField
    val id: String = pageSetId

    /** The numbers of the pages picked from the set to show first; null: the set in its order. */
    @JvmField
    var sections: List<Int>? = null

    /** The picture of the set's owner (an avatar URL); null for none. */
    @JvmField
    var image: String? = null

    /** sections, as the bookmarks card names them. */
    val selectedPages: List<Int>?
        get() = sections
}
