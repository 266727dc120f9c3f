package store

import app.library.CleanupManager
import app.library.MyLibraryItem
import bus.EventBus
import mylibrary.MyLibraryItemDbAdapter

/** The library items' saved state, as downloads change it. */
object LibraryStore {
    /** Saves the state flags of the item in row rowId. */
    @JvmStatic
    fun update(state: Int, rowId: Long) = MyLibraryItemDbAdapter.updateState(state, rowId)

    /** Saves the whole item. */
    @JvmStatic
    fun save(item: MyLibraryItem) = MyLibraryItemDbAdapter.save(item)

    /** Tells the library's listeners that the item changed, so they show it anew. */
    @JvmStatic
    fun refresh(item: MyLibraryItem) = EventBus.instance.post(CleanupManager.ItemEvent(item))
}
