package events

import app.library.MyLibraryItem

/** Posted on the event bus when the reader opens an issue (type IS_OPENED). */
class IssueSelectedEvent(@JvmField val item: MyLibraryItem?, @JvmField val type: Type) {
    enum class Type {
        IS_OPENED
    }
}
