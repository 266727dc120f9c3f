package app.publications

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import app.dialogs.Resource
import com.evsanor.pressreader.android.publications.adapter.ResultFilter

/**
 * The loading flag of the search screen, fed by the enabled flag, the selected result kind and
 * the articles: the enabled flag, except on the articles kind, where any articles resource other
 * than none or idle counts as loading.
 */
class LoadingFlagUpdater(
    private val loadingLiveData: MediatorLiveData<Boolean>,
    private val viewModel: SearchViewModel,
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        var loading = viewModel.enabledFlag.value == true
        if (viewModel.kindLiveData.value == ResultFilter.Kind.Articles) {
            val articles = viewModel.articlesLiveData.value as Resource<*>?
            loading = articles != null && articles !is Resource.Idle<*>
        }
        loadingLiveData.setValue(loading)
    }
}
