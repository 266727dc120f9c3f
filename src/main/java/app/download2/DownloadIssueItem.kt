package app.download2

import app.library.MyLibraryItem

/**
 * A library item made for an issue picked for download before the issue itself is known to the
 * library: it is found again by its own issue id (not by cid and date), and its events match the
 * publication by cid alone.
 */
open class DownloadIssueItem : MyLibraryItem()
