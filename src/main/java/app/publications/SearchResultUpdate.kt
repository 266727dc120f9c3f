/*
 * Whenever a publications search resource arrives, replaces the mediator's value with the view
 * model's merged publications results. The incoming resource itself is not read.
 */
package app.publications

import androidx.lifecycle.MediatorLiveData
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult
import app.dialogs.Resource

class SearchResultUpdate(
    private val liveData: MediatorLiveData<Resource<PublicationsSearchResult>>,
    private val searchViewModel: SearchViewModel,
) : (Resource<PublicationsSearchResult>) -> Unit {

    override fun invoke(it: Resource<PublicationsSearchResult>) = liveData.setValue(
        searchViewModel.mergePublicationsResults()
    )
}
