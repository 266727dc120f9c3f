/*
 * Holds one feed's loaded items and articles and turns raw feed data into feed items for the UI.
 * Subclasses supply loadData, getType, isEndReached and reset. loadAll runs loadData through
 * RequestMapper, FeedHandler and ResultMapper, while parseArticles and prepareData fetch missing
 * or linked articles through requestArticles, which adds translationLanguage to the request
 * parameters. loadedData and loadedArticles are shared mutable lists that removeById, addData and
 * replaceArticle change in place, and notifyArticlesChanged sends a copy of the article list to
 * the listener's view model.
 */
package app.feed3

import api.ArticlesApi
import api.FunctionAdapter
import io.reactivex.Observable
import com.google.android.gms.internal.ads.lr_2
import com.google.gson.JsonArray
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.flow.articles.ArticlesAction
import app.dialogs.NetworkUtils
import model.Article
import feed.ArticleFlowData
import feed.FeedItemModel
import feed.PageFlowData
import handlers.FeedHandler
import json.JsonUtils
import logging.Logger
import ui.FeedArticlesListener
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet

@JvmSuppressWildcards
abstract class BaseFeed(@JvmField var service: Service?) {

    /**
     * Items in display order, article items and page items alike; getLoadedData hands out this
     * same list, not a copy.
     */
    @JvmField
    var loadedData: MutableList<FeedItemModel> = ArrayList()
    @JvmField
    var loadedArticles: MutableList<Article> = ArrayList()
    /**
     * Receives the raw page data and two codes through notifyLoaded; while null, nobody is told.
     */
    var pageListener: io.reactivex.functions.Function3<JsonArray, Int, Int, Unit>? = null
    /**
     * Each listener gets onArticleLoaded for every article item that passes through prepareData.
     */
    val listeners = ArrayList<ArticleListener>()
    var listener: Listener? = null
    var translationLanguage: String? = null

    abstract fun getType(): String

    abstract fun loadData(): Observable<List<FeedItemModel>>

    abstract fun isEndReached(): Boolean

    abstract fun reset()

    open fun onLoadStart() {

    }

    /**
     * Tells the listeners about each article, then gathers the ids of links not already among that
     * article's related articles. For example, links L1 and L2 with related [L1] queue only L2.
     * Articles with null relatedArticles add no links. The ids go into a set, so a link shared by
     * several articles is requested once.
     */
    open fun prepareData(list: List<FeedItemModel>): Observable<List<FeedItemModel>> {
        fun getArticle(feedItem: FeedItemModel): Article? {
            return (feedItem as? ArticleFlowData)?.article
        }

        val toLoad = HashSet<String>()
        list.forEach { feedItem ->
            getArticle(feedItem)?.let { article ->
                listeners.forEach { listener -> listener.onArticleLoaded(article) }
                if (article.relatedArticles != null) {
                    // Links whose article is already among the related ones are not requested.
                    article.links.forEach { link ->
                        if (!(article.relatedArticles?.any { it.id == link.id } != true)) {
                            return@forEach
                        }
                        toLoad.add(link.id)
                    }
                }
            }
        }

        // With nothing to fetch or no network, the list goes on unchanged; otherwise a fresh
        // createParams map is used, and the fetched articles and the original list both go to
        // LinkedArticlesMapper.
        return if (toLoad.isEmpty() || !NetworkUtils.isConnected()) {
            Observable.just(list)
        } else {
            io.reactivex.internal.operators.single.SingleMap(requestArticles(toLoad, createParams()), LinkedArticlesMapper(this, list)).toObservable()
        }
    }

    /**
     * Removes only the first item whose article id or page id matches; the break stops the index
     * loop from running past the shortened list. For an article, loadedArticles is updated and the
     * view model notified before the item leaves loadedData. Items of other types never match.
     */
    fun removeById(id: String) {
        for (i in 0 until loadedData.size) {
            val feedItem = loadedData[i]

            when (feedItem) {
                is ArticleFlowData -> {
                    if (id == feedItem.article.articleId()) {
                        loadedArticles.remove(feedItem.article)
                        notifyArticlesChanged()
                        loadedData.removeAt(i)
                        break;
                    }
                }

                is PageFlowData -> {
                    if (id == feedItem.page.id) {
                        loadedData.removeAt(i)
                        break;
                    }
                }
            }
        }
    }

    /**
     * Both the capitalised and the lower-case key spellings are accepted. When no item needs
     * fetching, the items are built from data by FeedItemsFactory on a callable; otherwise the ids
     * are requested and the response, together with data, goes to Category on the computation
     * scheduler. Either way the result passes through FunctionAdapter last.
     */
    open fun parseArticles(
        data: JsonArray,
        params: HashMap<String, String>
    ): io.reactivex.internal.operators.single.SingleMap<*, *> {
        val itemIds = HashSet<String>()

        // Items of type 1 without inline data are fetched by id.
        data.forEach { jsonElement ->
            val jsonObject = jsonElement.asJsonObject
            val id = jsonObject.get(if (jsonObject.has("Id")) "Id" else "id").asString
            val type =
                jsonObject.get(if (jsonObject.has("Type")) "Type" else "type").asInt
            val relevantObject = JsonUtils.getObject(jsonObject, "Data", "data")
            if (type == 1 && relevantObject == null) {
                itemIds.add(id)
            }
        }

        val articlesSource: io.reactivex.Single<List<FeedItemModel>> = if (itemIds.size == 0) {
            io.reactivex.internal.operators.single.SingleFromCallable(FeedItemsFactory(this, data))
        } else {
            io.reactivex.internal.operators.single.SingleMap(
                requestArticles(
                    itemIds,
                    params
                ).observeOn(io.reactivex.schedulers.Schedulers.computation()),
                Category(this, data)
            )
        }

        return io.reactivex.internal.operators.single.SingleMap(articlesSource, FunctionAdapter(3, lr_2()))
    }

    /**
     * Writes translationLanguage into the caller's own map under language, so the passed map is
     * changed. A null language is stored as a null value, which HashMap allows; the cast exists
     * only to admit that null.
     */
    fun requestArticles(itemIds: HashSet<String>, params: HashMap<String, String>): io.reactivex.Single<*> {
        @Suppress("UNCHECKED_CAST")
        (params as MutableMap<String, String?>)["language"] = translationLanguage
        return ArticlesApi.getArticles(service, itemIds, getType(), params)
    }

    /**
     * Subclasses override this to add their own request parameters; the base version returns a new
     * empty map on each call.
     */
    open fun createParams(): HashMap<String, String> {
        return HashMap()
    }

    /**
     * Maps each list from loadData with RequestMapper, flattens it through FeedHandler, and maps
     * the results with ResultMapper.
     */
    fun loadAll(): io.reactivex.internal.operators.observable.ObservableMap<*, *> {
        val mapped = io.reactivex.internal.operators.observable.ObservableMap(loadData(), RequestMapper(this))
            .flatMap(FeedHandler(1, this))
        return io.reactivex.internal.operators.observable.ObservableMap(
            mapped,
            ResultMapper(
                this,
                true
            )
        )
    }

    open fun addData(list: List<FeedItemModel>) {
        loadedData.addAll(list)
    }

    /**
     * Anything pageListener throws is logged and swallowed, so the caller carries on.
     */
    open fun notifyLoaded(data: JsonArray, authCode: Int, resultCode: Int) {
        try {
            pageListener?.apply(data, authCode, resultCode)
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    open fun getLoadedData(): List<FeedItemModel> {
        return loadedData
    }

    /** The articles loaded so far, to add to (an article opened from elsewhere joins the feed). */
    fun getArticles(): MutableList<Article> = loadedArticles

    open fun getLoadedArticles(): List<Article> {
        return loadedArticles
    }

    open fun setService(service: Service?) {
        this.service = service
    }

    /**
     * Dispatches a copy of loadedArticles, so later edits to the list don't change what the view
     * model received. The listener must be a FeedArticlesListener for the cast to hold.
     */
    fun notifyArticlesChanged() {
        listener?.let {
            (it as FeedArticlesListener).viewModel.dispatch(ArticlesAction.ArticlesChanged(ArrayList(loadedArticles)))
        }
    }

    /**
     * Both lists are edited in place through ArticleReplacer and FeedItemReplacer, so anyone
     * holding a reference to either list sees the change.
     */
    open fun replaceArticle(article: Article) {
        loadedArticles.replaceAll(ArticleReplacer(article))
        loadedData.replaceAll(FeedItemReplacer(article))
    }

    interface Listener

}
