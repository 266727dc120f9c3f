package content

/**
 * A set of pages of an issue that the reader shares or keeps together: the set's id, the issue it
 * is from and the numbers of its pages.
 */
class PageSetArgs {
    @JvmField var id: String? = null
    @JvmField var issue: String? = null
    @JvmField var pages: MutableSet<Int>? = null
}
