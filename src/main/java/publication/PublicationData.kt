/*
 * A mutable holder for a publication hub's state: the single-title flag, thumbnail, filter,
 * titles, issues and latest issues per key.
 */
package publication

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.core.catalog.NewspaperFilterFactory
import com.evsanor.pressreader.android.publications.model.HubItem

data class PublicationData(
    var isSingleTitle: Boolean = false,
    var thumbnailUrl: String? = null,
    var filter: NewspaperFilter = NewspaperFilterFactory.defaultFilter(),
    var newspapers: List<HubItem.Newspaper> = emptyList(),
    var issues: List<HubItem.Newspaper> = emptyList(),
    var latestIssues: HashMap<String, List<HubItem.Newspaper>> = HashMap()
) {

    /** The hub's items: its titles. */
    val items: List<HubItem>
        get() = newspapers

    /**
     * Copies references, not contents: afterwards both objects share the same lists and the same
     * latestIssues map.
     */
    fun copyFrom(data: PublicationData) {
        isSingleTitle = data.isSingleTitle
        thumbnailUrl = data.thumbnailUrl
        filter = data.filter
        newspapers = data.newspapers
        issues = data.issues
        latestIssues = data.latestIssues
    }

    companion object {

        /**
         * One shared instance whose vars can be changed by any holder, and every reader of DEFAULT
         * sees those changes.
         */
        val DEFAULT = PublicationData()
    }
}
