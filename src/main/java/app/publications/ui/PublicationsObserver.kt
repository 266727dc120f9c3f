package app.publications.ui

import androidx.lifecycle.Observer
import app.dialogs.Resource
import com.evsanor.pressreader.android.publications.adapter.SearchResultsArticlesAdapter
import com.evsanor.pressreader.android.publications.model.ArticlesSearchResult

/**
 * Shows the article search's answers in the result list: each answer for the current query lays the
 * articles found out again below the list's own leading rows (the sorting row, or the sections of the
 * all-results list); an idle search empties the articles and offers to search them.
 */
class PublicationsObserver(private val adapter: SearchResultsArticlesAdapter) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (value) {
            is Resource.Success<*> -> {
                val result = value.data as? ArticlesSearchResult ?: return
                if (!adapter.isCurrentQuery(result)) return
                adapter.loadPending = false
                adapter.isLoading = false
                adapter.removeLoadStories()
                adapter.refreshArticles(true)
                val start = adapter.mData.size
                val added = adapter.addHeaderItem()
                val rows = adapter.toViewItems(adapter.getCurrentArticles())
                adapter.mData.addAll(rows)
                adapter.notifyItemRangeInserted(start, added + rows.size)
                if (result.startOffset == 0) {
                    adapter.clearAction?.invoke()
                }
                adapter.loadCallback?.invoke()
            }
            is Resource.Idle<*> -> {
                adapter.refreshArticles(false)
                adapter.addLoadStories()
            }
            is Resource.Error<*> -> {
                adapter.isLoading = false
                adapter.refreshItems()
            }
            else -> {}
        }
    }
}
