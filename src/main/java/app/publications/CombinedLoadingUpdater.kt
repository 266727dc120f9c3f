package app.publications

import androidx.lifecycle.Observer
import app.dialogs.Resource

/** True while the articles, the publication results or the catalog page load. */
class CombinedLoadingUpdater(private val viewModel: SearchViewModel) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        viewModel.combinedLoading.value = viewModel.articlesLiveData.value is Resource.Loading<*> ||
            viewModel.resultsLiveData.value is Resource.Loading<*> ||
            viewModel.catalogLiveData.value is Resource.Loading<*>
    }
}
