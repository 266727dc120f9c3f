package menu

import model.Article
import pagesets.PageSet

/** An action of the article tools on article (or, without one, on pageSet) for the selected page numbers. */
abstract class ArticleAction(
    val article: Article?,
    val pageSet: PageSet?,
    selectedIds: Set<Int>?
) {
    /** The page numbers acted on; the page strip of the page-set tools replaces them as pages are picked. */
    @JvmField
    var pages: Set<Int>? = selectedIds

    val selectedIds: Set<Int>?
        get() = pages

    abstract fun execute()
}
