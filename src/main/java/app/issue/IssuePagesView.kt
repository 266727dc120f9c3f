package app.issue

/** A view that shows an issue's pages as its PagesPresenter finds them (PagesResponseHandler). */
interface IssuePagesView {

    /** The page thumbnails' addresses, page 1 first, and whether the issue reads right to left. */
    class PagesData(val pages: List<String?>, val rtl: Boolean)

    fun showPages(pagesData: PagesData)
}
