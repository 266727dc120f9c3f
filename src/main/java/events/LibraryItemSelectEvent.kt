package events

import app.library.MyLibraryItem

/** Posted on the event bus when a library item is checked or unchecked for a group action. */
class LibraryItemSelectEvent(@JvmField val item: MyLibraryItem, @JvmField val isChecked: Boolean)
