/*
 * Builds a result for the view model's current filter. Its newspaper list starts with filterList,
 * then adds the catalog issues found for the given publications that filterList does not already
 * contain.
 */
package app.search3

import app.dialogs.Resource
import app.publications.PublicationItem
import com.evsanor.pressreader.android.core.catalog.CatalogIssue
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult

class PublicationsFilterLambda(
    val filterList: List<CatalogIssue>,
    val owner: SearchViewModel
) : (List<PublicationItem>) -> PublicationsSearchResult {
    override fun invoke(publications: List<PublicationItem>): PublicationsSearchResult {
        val r = mutableListOf<CatalogIssue>()
        for (publication in publications) {
            // Publications whose cid has no catalog issue are skipped.
            val issue = owner.catalogLazy.value.findIssue(null, publication.cid)
            if (issue != null) {
                r.add(issue)
            }
        }
        val s = mutableListOf<CatalogIssue>()
        for (item in r) {
            // For example, filterList [A, B] and found issues [B, C, C] give [A, B, C, C]: B is
            // dropped as already present, while repeats among the found issues stay.
            if (!filterList.contains(item)) {
                s.add(item)
            }
        }
        // The given issues come first, followed by the ones not yet among them
        return PublicationsSearchResult(
            owner.currentFilter,
            Resource.Success(
                mutableListOf<CatalogIssue>().apply {
                    addAll(filterList)
                    addAll(s)
                },
                false
            ),
            emptyList(),
            emptyList(),
            emptyList(),
            null,
            null
        )
    }
}
