/*
 * Wraps a target object as both an RxJava Function and a Consumer, with behavior chosen by type.
 * As a function, type 0 turns a list of articles into a feed flow for a FeedState, and any other
 * type stores hot spots on a search result. As a consumer, types 0 and 1 call the target as a
 * function, and any other type reports a device authorization error to the target.
 */
package app.collections2

import android.text.TextUtils
import model.Article
import app.authorization.AuthorizationManager
import app.feed.FeedState
import feed.ArticleFlowData
import app.flow.ArticleSection
import app.search2.SearchResultsAdapter
import com.evsanor.pressreader.android.core.mirovik.model.HotSpotInfo
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import java.util.HashSet
import java.util.LinkedList

class FunctionalAdapter(val type: Int, val target: Any) : Consumer<Any?>, Function<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun apply(param: Any): Any? {
        when (type) {
            0 -> {
                // Marks the state loaded, then adds a section header each time the section key
                // changes. Repeated ids are dropped only within one run of a section. For example,
                // A and B in s1, A again in s1, then C and A in s2 give: s1, A, B, s2, C, A.
                with(target as FeedState) {
                    loaded = true
                    val flow = LinkedList<Any>()
                    var categoryKey: String? = null
                    val articlesIds = HashSet<String>()
                    for (article in param as List<Article>) {
                        val documentPage = article.page
                        if (!TextUtils.equals(categoryKey, documentPage.sectionKey)) {
                            categoryKey = documentPage.sectionKey
                            flow.add(ArticleSection(categoryKey, documentPage.sectionTitle))
                            articlesIds.clear()
                        }
                        val id = article.id
                        if (!articlesIds.contains(id)) {
                            flow.add(ArticleFlowData(article))
                            articlesIds.add(id)
                        }
                    }
                    return Observable.just(flow)
                }
            }
            else -> {
                // the result object is held by the enclosing search filter
                val searchResult = (target as SearchResultsAdapter.ResultsFilter).adapter.results
                // Replaces the hot spots of the shared result and returns that same object.
                searchResult.data.hotSpots = param as List<HotSpotInfo>
                return searchResult
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun accept(param: Any?) {
        when (type) {
            0 -> {
                (target as (Any?) -> Unit)(param)
            }
            1 -> {
                (target as (Any?) -> Unit)(param)
            }
            else -> {
                AuthorizationManager.onDeviceAuthorizationError(target as AuthorizationManager, param as Throwable)
            }
        }
    }
}
