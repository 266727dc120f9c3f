package app.layout

/** The layout facts of a document the library keeps. */
class LayoutInfo {
    /** A document's pages in order (null when none are known). */
    class PageInfo(@JvmField val pages: List<Page>?) {
        /** One page: the address its file is fetched from, relative to the session's smart-flow base. */
        class Page(@JvmField val url: String?)
    }
}
