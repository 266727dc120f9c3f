package blocks

import feed.FeedItemModel

/** A row that shows several articles together (an article list item); it spans the whole row. */
class CompositeArticlesBlock(model: FeedItemModel) : FeedBlock(model)
