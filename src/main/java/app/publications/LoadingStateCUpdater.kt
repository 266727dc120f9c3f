package app.publications

import androidx.lifecycle.Observer
import app.dialogs.Resource

/**
 * The search state over articles, publication results, catalog and book suggestions together:
 * found as soon as one of them found something, loading while one still loads, else the first
 * error. Sources without a resource are left out.
 */
class LoadingStateCUpdater(private val viewModel: SearchViewModel) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val states = listOf(
            viewModel.articlesLiveData.value,
            viewModel.resultsLiveData.value,
            viewModel.catalogLiveData.value,
            viewModel.suggestionsLiveData.value,
        ).filterIsInstance<Resource<*>>().map { viewModel.toSearchState(it) }
        if (states.isEmpty()) return
        viewModel.loadingStateC.value = states.firstOrNull { it is Resource.Success }
            ?: states.firstOrNull { it is Resource.Loading }
            ?: states.first()
    }
}
