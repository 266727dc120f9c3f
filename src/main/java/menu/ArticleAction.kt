package menu

import model.Article
import pagesets.PageSet

/** An action of the article tools on article (or, without one, on pageSet) for the selected page numbers. */
abstract class ArticleAction(
    val article: Article?,
    val pageSet: PageSet?,
    val selectedIds: Set<Int>?
) {
    abstract fun execute()
}
