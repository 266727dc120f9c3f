package document

/** A page link to another page of the issue (1-based). */
class PageLink(@JvmField val page: Int) {
    override fun toString(): String = "PageLink($page)"
}
