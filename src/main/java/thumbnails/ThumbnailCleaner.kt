package thumbnails

import app.library.MyLibraryItem

/** Drops the cover thumbnails kept for library items. */
object ThumbnailCleaner {
    /** Deletes the item's thumbnail file and marks the item as having none. */
    @JvmStatic
    fun clear(item: MyLibraryItem) {
        val file = item.getThumbnailFile()
        if (file.exists()) {
            file.delete()
        }
        item.hasThumbnailFlag = false
    }
}
