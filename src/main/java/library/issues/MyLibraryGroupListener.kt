package library.issues

import app.mylibrary.LibraryItemHolder

/**
 * Told when the library changes, for the one library item (group) a screen shows; the item it
 * watches is read at each change, so it follows the holder the screen published last.
 */
abstract class MyLibraryGroupListener {
    abstract val myLibraryGroupItem: LibraryItemHolder?

    abstract fun onChanged()
}
