package api

import app.api.SearchRequestFactory
import app.api.SearchSorting
import com.google.android.gms.internal.ads.pa_2
import com.google.gson.JsonElement
import io.reactivex.Single

/** The server's full-text article search. */
object SearchApi {

    /** One page (page is the continuation token) of at most limit results of params, in sorting's order. */
    @JvmStatic
    fun search(params: pa_2, limit: Int, page: Int, sorting: SearchSorting): Single<JsonElement> =
        SearchRequestFactory.buildSearchRequest(params, limit, page, sorting)
}
