package thumbnails

/** The model of a thumbnail cell (an issue's or a book's): the thumbnails' item base. */
typealias ThumbnailModel = app.downloadprompt.ItemActionBase
