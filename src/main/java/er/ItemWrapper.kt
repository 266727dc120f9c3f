package er

import blocks.FeedBlock
import feed.FeedItemModel

/**
 * A row of a list whose items are not all feed articles (section headers, ads, the downloaded
 * issues strip): the item it shows and how many columns it spans.
 */
class ItemWrapper(item: FeedItemModel?) : FeedBlock(item)
