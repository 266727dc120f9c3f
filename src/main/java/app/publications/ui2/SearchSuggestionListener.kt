/*
 * Handles the search suggestions view. Picking a suggestion fills the search input and may post a
 * refresh task. Asking for suggestions starts a network load, and its result or failure goes to a
 * NetworkResultLambda built on the view model. That load is adapted into an observable, mapped,
 * delivered on the main thread and subscribed with a subscriber that is stored in the repository's
 * disposables.
 */
package app.publications.ui2

import app.api.ConsumerAction
import app.api.SearchRequests
import app.di2.AppContext
import app.publications.NetworkResultLambda
import app.search3.LoadingFailureHandler
import app.tasks2.LocaleRefreshTask
import databinding.FragmentSearchBinding as SearchBinding
import com.evsanor.pressreader.android.publications.adapter.ResultFilter
import com.evsanor.pressreader.android.publications.fragment.SearchFragment
import com.evsanor.pressreader.android.publications.view.SearchSuggestionsView
import errors.ErrorHandler
import io.reactivex.internal.fuseable.FuseToObservable as ObservableWrapper
import io.reactivex.internal.operators.single.SingleToObservable as ObservableOperator
import maybe.ObservableSource
import observable.MapOperator
import io.reactivex.internal.observers.ConsumerSingleObserver as CallbackSubscriber
import io.reactivex.android.schedulers.AndroidSchedulers

class SearchSuggestionListener(private val searchFragment: SearchFragment) :
    SearchSuggestionsView.Listener {

    /**
     * The text is set before focus is cleared. The refresh task is posted on the input, so it runs
     * after the current message, and only while results are filtered to articles. Tracking happens
     * only for suggestions picked by voice.
     */
    override fun onSuggestionSelected(suggestion: String, fromVoice: Boolean) {
        (searchFragment.binding as SearchBinding).searchInput.setText(suggestion)
        (searchFragment.binding as SearchBinding).searchInput.clearSearchFocus()
        if (searchFragment.viewModel.resultFilterLiveData.getValue() == ResultFilter.Kind.Articles) {
            (searchFragment.binding as SearchBinding).searchInput.post(
                LocaleRefreshTask(3, searchFragment)
            )
        }
        if (fromVoice) {
            AppContext.getInstance().trackerProvider.trackSuggestionSelected()
        }
    }

    override fun onSuggestionsRequested() {
        val searchViewModel = searchFragment.viewModel
        val completion = NetworkResultLambda(searchViewModel)
        val searchRepository = searchViewModel.searchRepository
        // The subscription is kept by the repository so it can be disposed with it
        val source = SearchRequests.getSuggestions(searchRepository.service)
        // A source that can provide its own observable is used directly; any other source is
        // wrapped by the single-to-observable operator.
        val observable =
            if (source is ObservableWrapper<*>) source.toObservable() else ObservableOperator(source)
        val single = ObservableSource(MapOperator(observable)).observeOn(AndroidSchedulers.mainThread())
        // Success and failure both report to the same completion, with failures going through
        // LoadingFailureHandler first.
        val subscriber = CallbackSubscriber(
            ConsumerAction(1, completion),
            ErrorHandler(1, LoadingFailureHandler(completion))
        )
        single.subscribe(subscriber)
        // Each request adds a new subscriber, and nothing here cancels the subscribers of earlier
        // requests.
        searchRepository.disposables.add(subscriber)
    }
}
