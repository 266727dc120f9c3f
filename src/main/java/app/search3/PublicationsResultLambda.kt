/*
 * Publishes a publications result as Success if its request is still current. The flag is true
 * only when the new newspaper list is longer than previousList.
 */
package app.search3

import app.dialogs.Resource
import app.dialogs.data
import com.evsanor.pressreader.android.core.catalog.CatalogIssue
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult

class PublicationsResultLambda(
    val owner: SearchViewModel,
    val request: Resource.Loading<PublicationsSearchResult>?,
    val previousList: List<CatalogIssue>
) : (PublicationsSearchResult) -> Unit {
    override fun invoke(result: PublicationsSearchResult) {
        if (owner.resultsLiveData.getValue() != request) return
        // A null list counts as size 0; 25 newspapers after 20 gives true, 20 after 20 gives
        // false.
        val newspapers = result.newspapers.data as List<*>?
        owner.resultsLiveData.setValue(
            Resource.Success(
                result,
                (newspapers?.size ?: 0) > previousList.size
            )
        )
    }
}
