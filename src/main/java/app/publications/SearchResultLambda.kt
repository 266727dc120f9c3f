/*
 * Ignores its argument and, on every call, sets the search view model's merged publications result
 * on the given MediatorLiveData.
 */
package app.publications

import androidx.lifecycle.MediatorLiveData
import app.dialogs.Resource
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult

/**
 * Helper class to observe search result
 */
class SearchResultLambda(
    private val resultLiveData: MediatorLiveData<Resource<PublicationsSearchResult>>,
    private val publicationsSearchViewModel: SearchViewModel,
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        val publications = publicationsSearchViewModel.mergePublicationsResults()

        // setValue must be called on the main thread.
        resultLiveData.setValue(publications)
    }
}
