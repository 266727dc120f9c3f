/*
 * Publishes a publications result as Success if its request is still current.
 */
package app.search3

import app.dialogs.Resource
import app.dialogs.data
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult

class PublicationsCountLambda(
    val owner: SearchViewModel,
    val request: Resource.Loading<PublicationsSearchResult>
) : (PublicationsSearchResult) -> Unit {
    override fun invoke(result: PublicationsSearchResult) {
        if (owner.resultsLiveData.getValue() != request) return
        // The flag is true only when the list holds exactly 18 items; null, 17 or 19 all give
        // false.
        val newspapers = result.newspapers.data as List<*>?
        owner.resultsLiveData.setValue(
            Resource.Success(
                result,
                newspapers != null && newspapers.size == 18
            )
        )
    }
}
