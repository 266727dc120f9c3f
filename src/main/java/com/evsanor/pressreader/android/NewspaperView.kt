package com.evsanor.pressreader.android

import listeners.OpenArticleRunnable

import model.Article

import app.util.CloseableUtils

class NewspaperView {
	inner class NewspaperViewPageListener : ResumeRefresher() {
		override fun onPageChanged(aItem: Article?, aRefreshView: Boolean, aForceClose: Boolean) {
			drawerNavPanel.update(true)
			navPanel?.update(true)
			val pageSliderVisibility = pageSlider.visibility
			// 0 is View.VISIBLE. Any other visibility hides the chrome.
			if (pageSliderVisibility != 0) {
				setChromeVisible(false)
			}
			var lArticle = aItem
			// An article from another issue does not move the current item.
			if (lArticle != null && currentItem.getIssueKey() != lArticle.issue.getKey()) {
				lArticle = null
			}
			if (lArticle != null) {
				var c = lArticle.page.number
				// When the render view is idle, pages above 1 round down to an even number: 5
				// becomes 4, and 1 stays 1.
				if (c > 1 && !isRenderViewBusy) {
					c -= c % 2
				}
				if (c != currentPage || !isRenderViewBusy) {
					currentPage = c
					currentItem.setPage(currentPage, true)
				}
			}
			val lArticlePage = findCurrentPage()
			if (lArticlePage != null && !aRefreshView) {
				renderView.setCurrentPage(lArticlePage)
				if (aForceClose || mIsRestoring) {
					if (lArticle != null) {
						CloseableUtils.ensureHandler()
						// The article opens 100 ms later. ensureHandler runs first so that the
						// handler exists.
						CloseableUtils.handler.postDelayed(
							OpenArticleRunnable(
								this@NewspaperView,
								lArticle, true
							), 100
						)
					}
				}
			} else {
				// With no current page, or when a refresh is requested, the view finishes.
				finish()
			}
		}
	}
}
