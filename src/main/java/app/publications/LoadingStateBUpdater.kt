package app.publications

import androidx.lifecycle.Observer
import app.dialogs.Resource

/** The search state of the publication results; nothing is set before they have a resource. */
class LoadingStateBUpdater(private val viewModel: SearchViewModel) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val results = viewModel.resultsLiveData.value as? Resource<*> ?: return
        viewModel.loadingStateB.value = viewModel.toSearchState(results)
    }
}
