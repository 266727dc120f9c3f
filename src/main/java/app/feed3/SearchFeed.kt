/*
 * Runs a search as a feed, online through SearchApi or offline through LocalSearchCallable, and
 * keeps the page and end state that reset clears. Region hits in the search data are rewritten as
 * type 1 items and fetched by id through requestArticles. Those requests carry the search type and
 * the two extra parameters that createParams adds.
 */
package app.feed3

import api.FunctionAdapter
import api.SearchApi
import api.SearchResultMapper
import app.api.SearchSorting as SortOrder
import io.reactivex.Observable
import com.google.android.gms.internal.ads.lr_2
import com.google.android.gms.internal.ads.pa_2
import com.google.gson.JsonArray
import com.evsanor.pressreader.android.core.Service
import common.FeedFunction
import app.dialogs.NetworkUtils
import app.di2.AppContainer
import feed.FeedItemModel
import java.util.HashMap
import java.util.HashSet

class SearchFeed(
    service: Service?,
    val searchParams: pa_2
) :
    BaseFeed(service) {

    @JvmField
    var page = 0
    @JvmField
    var endReached = false

    /**
     * The online path needs a network connection with offline mode off. The search uses the
     * current page and relevance order, drops its references on termination through
     * onTerminateDetach, and continues on the computation scheduler.
     */
    override fun loadData(): Observable<List<FeedItemModel>> {
        return if (NetworkUtils.isConnected() &&
            !AppContainer.getInstance().connectionSettings.isOfflineMode()
        ) {
            io.reactivex.internal.operators.mixed.SingleFlatMapObservable(
                SearchApi.search(
                    searchParams, 20, page, SortOrder.Relevance
                ).onTerminateDetach().observeOn(io.reactivex.schedulers.Schedulers.computation()),
                FeedFunction(1, this)
            )
        } else {
            io.reactivex.internal.operators.observable.ObservableFromCallable(LocalSearchCallable(this))
        }

    }

    /**
     * Edits the JSON objects in place: an entry with RegionId r7 gains Id r7 and Type 1,
     * overwriting any Id already there. Unlike the base version, it requests articles even when no
     * region id is found.
     */
    override fun parseArticles(
        data: JsonArray,
        params: HashMap<String, String>
    ): io.reactivex.internal.operators.single.SingleMap<*, *> {
        val regionIds = HashSet<String>()

        // Region entries are turned into items of type 1 keyed by their region id.
        data.forEach { jsonElement ->
            val jsonObject = jsonElement.asJsonObject
            if (jsonObject.get("RegionId") != null && !jsonObject.get("RegionId").isJsonNull) {
                val regionIdString = jsonObject.get("RegionId").asString
                jsonObject.addProperty("Id", regionIdString)
                jsonObject.addProperty("Type", 1)
                regionIds.add(regionIdString)
            }
        }
        val request = requestArticles(regionIds, params).observeOn(io.reactivex.schedulers.Schedulers.computation())
        val mapped = io.reactivex.internal.operators.single.SingleMap(request, SearchResultMapper(2))
        return io.reactivex.internal.operators.single.SingleMap(mapped, FunctionAdapter(3, lr_2()))
    }

    override fun getType(): String = "search"

    override fun isEndReached(): Boolean = endReached

    override fun reset() {
        endReached = false
        page = 0
    }

    /**
     * requestArticles later adds language to this map as well.
     */
    override fun createParams(): HashMap<String, String> {
        return ParamMap().apply {
            put("socialInfoArticles", "")
            put("comment", "LatestByAll")
        }
    }
}
