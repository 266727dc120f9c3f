package app.articles

import model.Article

/** An article as a list (the radio's preview) holds it; empty when there is none. */
class ArticleItem(val article: Article? = null)
