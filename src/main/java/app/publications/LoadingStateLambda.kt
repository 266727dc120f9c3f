/*
 * On each call, recomputes the search loading flag and sets it on the given MediatorLiveData; the
 * argument is ignored.
 */
package app.publications

import androidx.lifecycle.MediatorLiveData
import app.dialogs.Resource
import com.evsanor.pressreader.android.publications.adapter.ResultFilter

/**
 * Helper class to replace usage of lambda expression
 */
class LoadingStateLambda(
    private val loadingLiveData: MediatorLiveData<Boolean>,
    private val publicationsSearchViewModel: SearchViewModel,
) : (Any?) -> Unit {

    // Data flow to loading UI state
    override fun invoke(p1: Any?) {
        val viewModel = publicationsSearchViewModel
        var loading = viewModel.isLoading.value == true
        // In articles mode the isLoading flag is overridden, and any non-null articles resource
        // that is not Idle counts as loading.
        if (viewModel.resultFilter.value == ResultFilter.Kind.Articles) {
            val articles = viewModel.articlesResult.value as Resource<*>?
            loading = articles != null && articles !is Resource.Idle<*>
        }

        // setValue requires the main thread.
        loadingLiveData.setValue(loading)
    }
}
