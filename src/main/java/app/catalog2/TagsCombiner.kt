/*
 * Helper with two roles around an untyped source. As an RxJava BiFunction it reads the source as
 * search results state and stores the first list in its batch. It falls back to the second list
 * when the first is null or empty. As a tags panel listener it reads the same source as an article
 * listener.
 */
package app.catalog2

import app.search2.SearchResultsAdapter
import model.Article
import articles.SectionData
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection
import com.evsanor.pressreader.android.reading.nativeflow.views.TagsPanel
import io.reactivex.functions.BiFunction
import listeners.ArticleListener

internal class TagsCombiner(private val source: Any?) : TagsPanel.Listener, BiFunction<Any?, Any?, Any> {

    override fun apply(t1: Any, t2: Any): Any {
        val state = source as SearchResultsAdapter.SearchResultsState
        val results = t1 as List<Article?>?
        val fallback = t2 as List<Article?>?
        state.run {
            batch.results = results
            if (results == null || results.isEmpty()) {
                // Example: an empty first list and a three-item fallback leave the three items,
                // and a null fallback leaves null.
                batch.results = fallback
            }
        }

        return state
    }

    override fun onTagSelected(section: SectionData?) {
        val listener = source as ArticleListener
        listener.onSectionSelected(HomeFeedSection(section))
    }
}
