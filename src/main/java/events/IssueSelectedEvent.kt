package events

import app.library.MyLibraryItem

/**
 * Posted on the event bus when the reader opens an issue (type IS_OPENED); the library's cell of
 * that issue takes the item as it is now, with its selection.
 */
class IssueSelectedEvent(@JvmField val item: MyLibraryItem, @JvmField val type: Type) {
    enum class Type {
        IS_OPENED
    }

    /** Whether the item is picked for a group action. */
    enum class State {
        Selected, Unselected
    }

    val isSelected: Boolean
        get() = item.isSelected

    val selection: State
        get() = if (isSelected) State.Selected else State.Unselected
}
