/*
 * Turns publications into a result for the given filter. It keeps, in input order, the catalog
 * issue found for each publication's cid, and leaves out publications with no issue.
 */
package app.search3

import app.dialogs.Resource
import app.publications.PublicationItem
import com.evsanor.pressreader.android.core.catalog.CatalogIssue
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult

class FilteredPublicationsLambda(
    val filter: NewspaperFilter,
    val owner: SearchViewModel
) : (List<PublicationItem>) -> PublicationsSearchResult {
    override fun invoke(publications: List<PublicationItem>): PublicationsSearchResult {
        val r = mutableListOf<CatalogIssue>()
        for (publication in publications) {
            // Nothing removes repeats, so duplicate cids yield duplicate issues.
            val issue = owner.catalogLazy.value.findIssue(null, publication.cid)
            if (issue != null) {
                r.add(issue)
            }
        }
        // Only the newspapers slot is filled; the three lists are empty and the last two fields
        // null.
        return PublicationsSearchResult(
            filter,
            Resource.Success(r, false),
            emptyList(),
            emptyList(),
            emptyList(),
            null,
            null
        )
    }
}
