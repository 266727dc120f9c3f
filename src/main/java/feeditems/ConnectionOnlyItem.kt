package feeditems

import feed.FeedItemModel

/** A parsed home-feed item that needs a connection (it is dropped from the feed while offline). */
interface ConnectionOnlyItem : FeedItemModel
