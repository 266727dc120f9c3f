/*
 * Keeps the publications section at the head of a search result adapter in step with a resource of
 * publication results. A success with newspapers inserts a header and an empty row at positions 0
 * and 1, once. A success without any, an error or idle removes the section. Any other state leaves
 * the rows alone.
 */
package app.publications.ui

import androidx.lifecycle.Observer
import app.dialogs.Resource
import app.dialogs.data
import app.dialogs.dataOrNull
import blocks.FeedBlock
import com.evsanor.pressreader.android.publications.adapter.SearchResultsArticlesAdapter
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult
import com.evsanor.pressreader.android.publications.view.SearchResultsArticlesView
import feed.SectionModel

/**
 * The all-results list's publications section follows the publications found: a header and the row
 * of their thumbnails (EmptyItem, PublicationsViewHolder) lead the list; nothing found removes them.
 */
class CatalogItemView(private val adapter: SearchResultsArticlesAdapter) : Observer<Resource<*>> {

    override fun onChanged(value: Resource<*>) {
        // Null when any step is absent (no data, not a publications result, no newspapers), which
        // counts as nothing found.
        val found = (value.dataOrNull() as? PublicationsSearchResult)?.newspapers?.data
        when {
            value is Resource.Success<*> && !found.isNullOrEmpty() -> {
                if (!adapter.isPublicationsFirst()) {
                    adapter.mData.add(0, FeedBlock(SectionModel(SectionModel.SectionType.SEARCH_PUBLICATIONS)))
                    adapter.mData.add(1, FeedBlock(SearchResultsArticlesView.EmptyItem()))
                    adapter.notifyItemRangeInserted(0, 2)
                    adapter.onSectionsChanged()
                }
            }
            value is Resource.Success<*> || value is Resource.Error<*> || value is Resource.Idle<*> ->
                adapter.removePublicationsSection()
            else -> {}
        }
    }
}
