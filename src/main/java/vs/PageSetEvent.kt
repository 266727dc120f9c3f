package vs

/** How a page strip lays its pages out for a page set: reversed when the issue is read the other way. */
class PageSetEvent(val reversed: Boolean)
