/*
 * An LRU cache of values keyed by string, each stored with an expiry time in epoch milliseconds;
 * put and get both synchronize on the map.
 */
package app.dialogs

import java.util.Date

class TimedCache<T>(initialCapacity: Int) {
    val map = androidx.collection.LruCache<String, CacheEntry>(initialCapacity)

    fun put(hash: String, expiry: Long, value: T) {
        synchronized(map) {
            map.put(hash, CacheEntry(expiry, value))
        }
    }

    inner class CacheEntry(val expiry: Long, val value: T)

    operator fun get(hash: String): T? {
        var value: T? = null
        synchronized(map) {
            val entry = map.get(hash)
            // An expiry of zero or less never expires. A past expiry removes the entry on read and
            // returns null.
            if (entry != null && entry.expiry > 0 && entry.expiry < Date().time) {
                map.remove(hash)
            } else {
                if (entry != null) {
                    value = entry.value
                }
            }
        }
        return value
    }

}
