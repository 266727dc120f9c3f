package registry

import app.library.MyLibraryItem
import java.util.concurrent.ConcurrentHashMap

/**
 * The library items alive in the process, by their database row id, so that one stored item is
 * not held as two objects; a removed item is unregistered.
 */
object ItemRegistry {
    private val items = ConcurrentHashMap<Long, MyLibraryItem>()

    /** Keeps item under its row id (an item already kept under that id wins). */
    @JvmStatic
    fun register(item: MyLibraryItem): MyLibraryItem = items.putIfAbsent(item.rowId, item) ?: item

    /** Forgets item (only when the registry holds this very object under its row id). */
    @JvmStatic
    fun unregister(item: MyLibraryItem) {
        items.remove(item.rowId, item)
    }
}
