package store

import mylibrary.MyLibraryItemDbAdapter

/** The library items' saved state, as download controllers change it. */
object LibraryStore {
    /** Saves the state flags of the item in row rowId. */
    @JvmStatic
    fun update(state: Int, rowId: Long) = MyLibraryItemDbAdapter.updateState(state, rowId)
}
