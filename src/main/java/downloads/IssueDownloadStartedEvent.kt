package downloads

import app.library.MyLibraryItem

/** Posted on the event bus the first time a library item starts downloading. */
class IssueDownloadStartedEvent(@JvmField val item: MyLibraryItem)
