/*
 * Keeps the interests section of the search results adapter in step with an interests search
 * result. A non-empty success inserts the interests section block and a loading item, each only if
 * it is missing. The insert position is after the leading section and after the books block when a
 * header row shows that the books block is present. An empty success, Error and Idle remove the
 * section.
 */
package app.publications.ui

import blocks.FeedBlock as AdapterItem
import androidx.lifecycle.Observer
import com.evsanor.pressreader.android.publications.adapter.SearchResultsArticlesAdapter
import com.evsanor.pressreader.android.publications.view.SearchResultsArticlesView
import app.dialogs.Resource
import feed.SectionModel

class SearchInterestsObserver(private val adapter: SearchResultsArticlesAdapter) :
    Observer<Resource<*>> {

    override fun onChanged(searchResult: Resource<*>) {
        when (searchResult) {
            is Resource.Success -> {
                val items = searchResult.data as List<*>

                if (items.isEmpty()) {
                    adapter.removeInterestsSection()
                } else {
                    // Starts at 2 to skip the leading section's two rows, or 0 if there is none.
                    var startIndex = if (adapter.hasLeadingSection()) 2 else 0
                    var itemCount = 0
                    val list = adapter.mData
                    val hasHeaderItem =
                        list.any { it?.item is SearchResultsArticlesView.HeaderItem }
                    // The books section and its content come before the interests section
                    if (hasHeaderItem) {
                        startIndex += 2
                    }
                    // Used when the section row already exists, so only the loading row, one past
                    // the section, is new.
                    var insertStart = startIndex + 1

                    // For example, with a leading section and books present, startIndex is 4: the
                    // section goes to 4, the loading row to 5, and the range (4, 2) is notified.
                    if (list.none { SearchResultsArticlesAdapter.isInterestsSection(it) }) {
                        list.add(
                            startIndex,
                            AdapterItem(SectionModel(SectionModel.SectionType.SEARCH_INTERESTS))
                        )
                        insertStart = startIndex
                        itemCount += 1
                    }

                    // If the section row exists but the loading row does not, insertStart stays 5
                    // and only (5, 1) is notified.
                    if (list.none { it?.item is SearchResultsArticlesView.LoadingItem }) {
                        list.add(startIndex + 1, AdapterItem(SearchResultsArticlesView.LoadingItem()))
                        itemCount += 1
                    }
                    adapter.notifyItemRangeInserted(insertStart, itemCount)
                    adapter.onSectionsChanged()
                }
            }
            is Resource.Error -> {
                adapter.removeInterestsSection()
            }
            is Resource.Idle -> {
                adapter.removeInterestsSection()
            }
            else -> {}
        }
    }
}
