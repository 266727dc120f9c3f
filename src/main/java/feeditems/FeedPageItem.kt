package feeditems

/** A text feed row that starts a page: the number of that page. */
class FeedPageItem(val page: Int)
