package pages

/** A reader's saved set of newspaper pages: its id, the newspaper (cid), its title and the pages. */
class PageSet(@JvmField val pageSetId: String, @JvmField val cid: String?, @JvmField val title: String?, @JvmField val pages: List<PageInfo>)
