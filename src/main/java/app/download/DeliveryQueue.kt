package app.download

import app.library.LibraryDownloadManager
import app.library.MyLibraryItem

/**
 * The items the download service (or the delivery worker) is downloading, keyed by their created
 * time. Adding an item starts its download engine; removing it cancels that engine's jobs.
 */
class DeliveryQueue {
    private val items = LinkedHashMap<Long, MyLibraryItem>()

    /** Queues the item and starts its download; an item already queued is left running. */
    fun addItem(item: MyLibraryItem) {
        synchronized(items) {
            if (items.containsKey(item.createdTime)) {
                return
            }
            items[item.createdTime] = item
        }
        // its engine as the library makes it (a book's licence job, a document's PDF, an issue's parts)
        LibraryDownloadManager.enqueue(item)
    }

    /** Takes the item with this created time out of the queue and cancels its download jobs. */
    fun removeItem(id: Long) {
        val item = synchronized(items) { items.remove(id) } ?: return
        item.downloadTask?.cancelAll()
    }

    /** Takes the book with this catalog id out of the queue and cancels its download jobs. */
    fun removeBook(cid: String?) {
        val removed = synchronized(items) {
            val matching = items.values.filter { it.getCid() == cid }
            matching.forEach { items.remove(it.createdTime) }
            matching
        }
        removed.forEach { it.downloadTask?.cancelAll() }
    }

    /** Whether the item with this created time is queued. */
    fun contains(id: Long): Boolean = synchronized(items) { items.containsKey(id) }
}
