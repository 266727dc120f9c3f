package com.evsanor.pressreader.android

import model.Article

/**
 * The reader's listener of the smart flow: when the flow reaches an article of this issue on
 * another page, the page view follows it.
 */
class SmartFlowPageListener(private val view: NewspaperView) : ResumeRefresher() {
    override fun onPageChanged(aItem: Article?, aRefreshView: Boolean, aForceClose: Boolean) {
        if (view.isFinishing || aItem == null || aRefreshView) {
            return
        }
        val item = view.currentItem ?: return
        val page = aItem.page ?: return
        item.currentPage = page.number
        view.onArticleFlowPageChanged(page.number)
    }
}
