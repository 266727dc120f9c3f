package app.publications

import androidx.lifecycle.Observer
import app.dialogs.Resource

/** The search state of the articles; nothing is set before they have a resource. */
class LoadingStateAUpdater(private val viewModel: SearchViewModel) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val articles = viewModel.articlesLiveData.value as? Resource<*> ?: return
        viewModel.loadingStateA.value = viewModel.toSearchState(articles)
    }
}
