package app.model

import model.Article

/** A related story shown under an article, opened in its place when tapped. */
class RelatedArticle(val article: Article)
