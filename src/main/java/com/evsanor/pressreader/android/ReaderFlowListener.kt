package com.evsanor.pressreader.android

import model.Article
import model.Comment
import router.FlowRouterViewModel

/**
 * The reader's listener of its flow router: an article chosen in the flow (the text view's page
 * preview, an article shown) moves the page view to the article's page; a change of the flow's
 * stack refreshes the page panels.
 */
class ReaderFlowListener(private val view: NewspaperView) : FlowRouterViewModel.FlowListener {

    override fun onArticleSelected(article: Article?, bringToFront: Boolean, animate: Boolean) {
        val page = article?.page ?: return
        val item = view.currentItem ?: return
        if (view.isFinishing) return
        item.currentPage = page.number
        view.onArticleFlowPageChanged(page.number)
    }

    override fun onStackChanged() {
        view.updateNavigationPanels()
    }

    /** The router has already told the reader that the comment was not posted. */
    override fun onCommentError(article: Article, comment: Comment) {
    }
}
