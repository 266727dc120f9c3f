package sync

import policy.ConflictResolution

/** Settles the device's and the server's copies of a synced list by its [resolution]. */
class ConflictResolver(@JvmField val resolution: ConflictResolution) {

    fun <T> resolve(local: Collection<T>, remote: Collection<T>): List<T> = when (resolution) {
        ConflictResolution.Merge -> LinkedHashSet<T>(local).apply { addAll(remote) }.toList()
        ConflictResolution.KeepLocal -> local.toList()
        ConflictResolution.KeepRemote -> remote.toList()
    }
}
