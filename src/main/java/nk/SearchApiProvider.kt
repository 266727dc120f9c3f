package nk

import app.db.NewspaperComparators
import app.di2.AppContainer

/**
 * Where publication searches read from: the catalog store (AppContainer's cacheManager), pageSize
 * publications a page.
 */
class SearchApiProvider(val pageSize: Int) {
    val catalog: NewspaperComparators
        get() = AppContainer.instance.cacheManager
}
