package collections

/** The user's collections as the cache writers name them: the collections repository. */
typealias CollectionsStore = CollectionsRepository
