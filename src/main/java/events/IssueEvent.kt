package events

import app.library.MyLibraryItem

/**
 * Posted on the event bus when a library item's download moves on: type is the state bit of the
 * part that finished (e.g. 128 for the PDF), or -1 once the issue has been activated; extra may
 * carry a detail of the change.
 */
class IssueEvent(@JvmField val item: MyLibraryItem, @JvmField val type: Int, @JvmField val extra: Any?) {
    /** The state bit of the part that finished (the type). */
    val status: Int
        get() = type
}

/** The reader's name for a library item's download step (its status is the event's type). */
typealias ItemStatusEvent = IssueEvent
