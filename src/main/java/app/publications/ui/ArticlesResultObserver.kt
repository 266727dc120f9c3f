/*
 * Receives article search results from a LiveData and passes each new page to the data source that
 * owns it. Items from the result's start offset onward are pushed to the owner's current subject,
 * which is then completed. An empty tail marks the end instead. Resources other than Success are
 * ignored.
 */
package app.publications.ui

import androidx.lifecycle.Observer
import com.evsanor.pressreader.android.publications.model.ArticlesSearchResult
import app.dialogs.Resource
import feed.FeedItemModel

class ArticlesResultObserver(private val owner: ArticlesSearchDataSource): Observer<Resource<*>> {

    override fun onChanged(result: Resource<*>) {
        when (result) {
            is Resource.Success -> {
                (result.data as ArticlesSearchResult).run {
                    val list: List<FeedItemModel> = items ?: ArrayList()
                    // For example, 30 cumulative items with startOffset 20 give the last 10 as
                    // this page.
                    val newItems = list.subList(startOffset, list.size)
                    if (newItems.isEmpty()) {
                        owner.endReached = true
                    } else {
                        owner.emitter?.onNext(newItems)
                        owner.emitter?.onComplete()
                    }
                }
            }
            else -> {}
        }
    }
}
