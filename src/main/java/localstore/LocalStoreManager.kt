package localstore

import books.BooksRepository
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter

/**
 * Keeps the filter buttons of the local store (publications offered on site by a hotspot or a
 * mirovik box). One instance for the process; the hub view model made last gives it its books
 * repository.
 */
class LocalStoreManager private constructor() {

    var booksRepository: BooksRepository? = null

    private var filters: List<LocalStoreItem> = emptyList()
    private var filtersKey: NewspaperFilter? = null

    /**
     * The local store filters for the given base filter. Without a local store (includeLocal false)
     * there are none. The list is built once per base filter, again when forceRefresh is set: one
     * button for the whole local store.
     */
    @Synchronized
    fun getFilters(filter: NewspaperFilter, includeLocal: Boolean, forceRefresh: Boolean): List<LocalStoreItem> {
        if (!includeLocal) {
            filters = emptyList()
            filtersKey = null
            return filters
        }
        if (forceRefresh || filtersKey != filter || filters.isEmpty()) {
            val items = ArrayList<LocalStoreItem>()
            // Type 2 is the filter row's titled chip that may show the store's logo.
            items.add(LocalStoreItem(2, filter.title ?: "").also { it.filter = filter })
            filters = items
            filtersKey = filter
        }
        return filters
    }

    companion object {
        private val instance = LocalStoreManager()

        @JvmStatic
        fun getInstance(): LocalStoreManager = instance
    }
}
