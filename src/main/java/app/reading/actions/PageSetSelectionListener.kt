package app.reading.actions

import pagesets.PageSet

/**
 * The save choice of the page-set view of the article tools: the chosen pages go to the
 * presenter's save to a collection (signing in first when needed).
 */
class PageSetSelectionListener(private val presenter: ArticleDetailsPresenter) {
    fun onPagesSelected(selectedPages: Set<Int>, pageSet: PageSet?) {
        presenter.saveToCollection(null, selectedPages, pageSet, true)
    }
}
