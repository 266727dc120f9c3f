package thumbnails

/** The model of a thumbnail cell: the catalog's thumbnail item. */
typealias ThumbnailModel = app.thumbnails.ThumbnailItem
