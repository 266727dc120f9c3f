package library

import app.library.MyLibraryItem

/** An issue of the library with the items downloaded with it (its supplements): one progress for all. */
class MyLibraryGroupItem(@JvmField val items: List<MyLibraryItem>) {

    /** The group's download progress in percent: the mean of its items'. */
    val downloadProgress: Int
        get() = if (items.isEmpty()) 0 else items.sumOf { it.getDownloadProgress() } / items.size
}
