package blocks

import model.Article

/** The text feed's block of one article card (view type 2): the article the card shows. */
open class ArticleCardView(@JvmField val article: Article)
