package library

import app.dialogs.OptionalHolder
import app.search3.CatalogCache
import com.evsanor.pressreader.android.core.catalog.CatalogIssue
import io.reactivex.Single

/** The reader's access to the catalog entries of the library's issues. */
class LibraryManager(private val catalogCache: CatalogCache) {
    /** The catalog entry of the publication with this cid; an empty holder when there is no cid. */
    fun loadCatalogItem(cid: String?): Single<OptionalHolder<CatalogIssue>> {
        if (cid == null) {
            return Single.just(OptionalHolder<CatalogIssue>(null))
        }
        return catalogCache.getNewspaper(cid)
    }
}
