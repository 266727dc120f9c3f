package mappers

import app.db.NewspaperComparators
import com.evsanor.pressreader.android.core.catalog.CatalogIssue

/** Maps a newspaper's cid to the catalog's newspaper, looked up in any known service. */
class NewspaperMapper(private val newspapers: NewspaperComparators) {
    fun map(cid: String?): CatalogIssue? = newspapers.findIssue(null, cid)
}
