package blocks

import feed.ArticleFlowData

/** A row that shows one article as a card; two cards can share a row. */
class ArticleCardBlock(model: ArticleFlowData) : FeedBlock(model)
