package com.evsanor.pressreader.android.flow.articles

import model.Article

/** What the article pager's controller is told by the source of its articles. */
sealed class ArticlesAction {
    /** The source's articles changed; these are all of them now, in pager order. */
    class ArticlesChanged(val articles: List<Article>) : ArticlesAction()
}
