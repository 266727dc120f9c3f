package app.sync

import sync.ConflictResolver

/**
 * Keeps the reader's synced lists (the device's and the server's copies) in step: each list is
 * settled by the conflict resolvers in the order they were added (the app adds a merging one at
 * start), once the service has been started.
 */
class SyncService {
    /** The resolvers, applied in turn; none: the server's copy is taken as it is. */
    @JvmField
    val conflictResolvers: MutableList<ConflictResolver> = ArrayList()

    @Volatile
    var isStarted = false
        private set

    fun start() {
        isStarted = true
    }

    fun stop() {
        isStarted = false
    }

    /** The list to keep; before start the device keeps its own copy. */
    fun <T> reconcile(local: List<T>, remote: List<T>): List<T> {
        if (!isStarted) return local
        if (conflictResolvers.isEmpty()) return remote
        return conflictResolvers.fold(local) { kept, resolver -> resolver.resolve(kept, remote) }
    }
}
