package homefeed

import app.dialogs.Resource
import app.hub.feed.HomeViewModel
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection
import model.CollectionList

/**
 * The RSS tabs home's tabs from its collections answer: the loaded collections in their order
 * (null while nothing loaded, so the pager keeps its pages); the view model's item count follows.
 */
class CollectionsMapper(private val viewModel: HomeViewModel) : (Resource<CollectionList>?) -> List<Collection?>? {
    override fun invoke(resource: Resource<CollectionList>?): List<Collection?>? {
        if (resource !is Resource.Success) return null
        val tabs = resource.data.sortedBy { it.order }
        viewModel.hasMultipleItemsLiveData.value = tabs.size
        return tabs
    }
}
