package app.collections

import app.dialogs.Resource
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection
import model.CollectionList

// Drops the currently opened collection from the loaded list and publishes the result.
class CollectionRemoveHandler(val viewModel: PublicationsViewModel, val title: String) : (CollectionList) -> Unit {
    /**
     * Removes at most the first collection whose id matches.
     */
    override fun invoke(it: CollectionList) {
        // Breaking right after removeAt keeps the index loop valid.
        for (i in 0 until it.size) {
            if ((it[i] as Collection).id == viewModel.currentCollection?.id) {
                it.removeAt(i)
                break
            }
        }

        // Set whether or not anything was removed.
        it.title = title

        viewModel.collectionsLiveData.setValue(Resource.Success(it, false))
    }
}
