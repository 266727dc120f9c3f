package app.events

import app.library.MyLibraryItem

/** Posted on the bus when the reader closes the issue it showed (item; null when none was open). */
class CloseIssueEvent(@JvmField val item: MyLibraryItem?)
