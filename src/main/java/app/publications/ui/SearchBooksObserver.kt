/*
 * Keeps the books section of the search results adapter in step with a books search result. A
 * non-empty success inserts the books section block and a header item, each only if it is missing.
 * It then notifies the exact range that was added. An empty success, Error and Idle all remove the
 * section; other states change nothing.
 */
package app.publications.ui

import blocks.FeedBlock as AdapterItem
import androidx.lifecycle.Observer
import com.evsanor.pressreader.android.publications.adapter.SearchResultsArticlesAdapter
import com.evsanor.pressreader.android.publications.view.SearchResultsArticlesView
import app.dialogs.Resource
import feed.SectionModel

class SearchBooksObserver(private val adapter: SearchResultsArticlesAdapter) : Observer<Resource<*>> {

    override fun onChanged(searchResult: Resource<*>) {
        when (searchResult) {
            is Resource.Success -> {
                // Only the list's emptiness is used; the books themselves are not copied into the
                // adapter here.
                val books = searchResult.data as List<*>
                if (books.isEmpty()) {
                    adapter.removeBooksSection()
                } else {
                    // When a leading section exists, the books block goes after its two rows, so
                    // the section lands at 2 and the header at 3; otherwise at 0 and 1.
                    var startIndex = if (adapter.hasLeadingSection()) {
                        2
                    } else {
                        0
                    }
                    var itemCount = 0
                    val list = adapter.mData
                    // Presence checks keep repeated emissions from adding duplicate rows;
                    // itemCount counts only rows really inserted.
                    if (list.none { SearchResultsArticlesAdapter.isBooksSection(it) }) {
                        list.add(startIndex, AdapterItem((SectionModel(SectionModel.SectionType.SEARCH_BOOKS))))
                        itemCount++
                    }
                    if (list.none {
                            it?.item is SearchResultsArticlesView.HeaderItem
                        }) {
                        list.add(startIndex + 1, AdapterItem(SearchResultsArticlesView.HeaderItem()))
                        itemCount++
                    }
                    // If both rows were already there, itemCount is 0 and the notification covers
                    // no items.
                    adapter.notifyItemRangeInserted(startIndex, itemCount)
                    adapter.onSectionsChanged()
                }
            }
            is Resource.Error -> {
                adapter.removeBooksSection()
            }
            is Resource.Idle -> {
                adapter.removeBooksSection()
            }
            else -> {}
        }
    }
}
