package app.publications

import androidx.lifecycle.y_2
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult
import app.dialogs.Resource

class SearchResultUpdate(
    private val liveData: y_2<Resource<PublicationsSearchResult>>,
    private val searchViewModel: SearchViewModel,
) : (Resource<PublicationsSearchResult>) -> Unit {

    /**
     * The incoming resource is ignored; the value is rebuilt from the view model's current state.
     */
    override fun invoke(it: Resource<PublicationsSearchResult>) = liveData.k(
        SearchViewModel.buildSearchResult(searchViewModel)
    )
}
