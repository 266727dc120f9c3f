package app

/** The issue picked on an order or catalog screen; ChangedEvent is posted on the bus when another is picked. */
object IssueSelection {
    class ChangedEvent(@JvmField val cid: String?, @JvmField val date: java.util.Date?)
}
