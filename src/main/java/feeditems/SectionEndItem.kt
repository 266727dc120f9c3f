package feeditems

import feed.FeedItemModel

/** A parsed home-feed item that ends the current section (the feed then closes it with its heading row). */
interface SectionEndItem : FeedItemModel
