package collections

/**
 * Loads the user's collections for a screen; each loaded answer is also kept on the device (the
 * "collections_cache" file, see subscription2.ErrorConsumer kind 1) for the next start.
 */
open class CollectionsLoader(@JvmField val repository: CollectionsRepository = CollectionsRepository())
