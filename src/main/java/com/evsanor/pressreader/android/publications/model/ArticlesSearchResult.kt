package com.evsanor.pressreader.android.publications.model

import feed.FeedItemModel

/**
 * The articles an article search has loaded so far for query: items holds every page, and the
 * items before startOffset were already shown (the new page starts there).
 */
data class ArticlesSearchResult(val items: List<FeedItemModel>?, val startOffset: Int, val query: String?)
