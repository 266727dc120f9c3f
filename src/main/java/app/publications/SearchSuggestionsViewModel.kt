/*
 * ViewModel that exposes result and UI-state live data through BrowseViewModelContract, and
 * releases its Rx subscriptions, the search repository and the paginator caches when cleared.
 */
package app.publications

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import catalog.filter.CoBrandingState
import app.search3.LatestIssuesRepository
import app.search3.PublicationSearchViewModel
import app.dialogs.ResourcesManager
import io.reactivex.disposables.CompositeDisposable

/**
 * Holds the browse state and the results shown for search suggestions
 */
class SearchSuggestionsViewModel(

    resourcesManager: ResourcesManager,
    val searchRepository: PublicationSearchViewModel

) : ViewModel(), BrowseViewModelContract {

    private val disposables = CompositeDisposable()

    init {
        lazy {
            this.searchRepository.latest.items
        }
    }

    private val paginator = LatestIssuesRepository(8)
    private val resultsLiveData = MutableLiveData<CoBrandingState>()
    private val stateLiveData = MutableLiveData<BrowseViewModelContract.FilterData>()

    /**
     * uiState and createLiveData return the same instances on every call, so all observers share
     * one state stream and one results stream.
     */
    override val uiState: MutableLiveData<BrowseViewModelContract.FilterData> get() {
        return stateLiveData
    }

    override fun createLiveData(): MutableLiveData<CoBrandingState> {
        return resultsLiveData
    }

    /**
     * The framework calls onCleared once the ViewModel is finished; clear disposes every added
     * subscription but leaves the container reusable.
     */
    override fun onCleared() {
        disposables.clear()
        searchRepository.release()
        paginator.clearCaches()
    }
}
