package events

/** The collections (their ids) ticked in the bookmarks' collections dialog: the bookmarks show their articles. */
class SelectionEvent(@JvmField val selection: Set<String>)
