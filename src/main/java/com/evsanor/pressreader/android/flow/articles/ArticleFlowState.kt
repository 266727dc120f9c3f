package com.evsanor.pressreader.android.flow.articles

import model.Article

/**
 * What the article pager shows, published by the fragment's flow controller. Sealed, so the
 * collector in ArticleFragment knows every state.
 */
sealed class ArticleFlowState {
    /** The articles the pager pages through, in pager order. */
    class Loaded(val articles: List<Article>) : ArticleFlowState()
}
