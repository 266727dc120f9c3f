package app.publications

import androidx.lifecycle.Observer
import app.dialogs.Resource
import app.dialogs.dataOrNull
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult

/** The search state of the publication results; nothing is set before they have a resource. */
class LoadingStateBUpdater(private val viewModel: SearchViewModel) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val results = viewModel.resultsLiveData.value as? Resource<*> ?: return
        // a result's state is that of the newspapers it found
        val newspapers = (results.dataOrNull() as? PublicationsSearchResult)?.newspapers
        viewModel.loadingStateB.value = viewModel.toSearchState(newspapers ?: results)
    }
}
