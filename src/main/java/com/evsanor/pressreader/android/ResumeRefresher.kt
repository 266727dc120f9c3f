package com.evsanor.pressreader.android

import model.Article

/**
 * Told by the article flow of the reader when the article read moves: aItem is the article now read
 * (null when none), aRefreshView asks to refresh the page view only, aForceClose to open the
 * article over the page.
 */
abstract class ResumeRefresher {
    abstract fun onPageChanged(aItem: Article?, aRefreshView: Boolean, aForceClose: Boolean)
}
