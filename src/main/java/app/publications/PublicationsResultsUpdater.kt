package app.publications

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult
import app.dialogs.Resource

/** Re-merges the library hits and the publication results when the publication results change. */
class PublicationsResultsUpdater(
    private val merged: MediatorLiveData<Resource<PublicationsSearchResult>>,
    private val viewModel: SearchViewModel,
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        merged.value = viewModel.mergePublicationsResults()
    }
}
