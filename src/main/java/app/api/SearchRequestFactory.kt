/*
 * Builds the v2/search GET request from the filter values in params plus the paging and sort
 * arguments, and returns the JSON response as a Single.
 */
package app.api

import com.google.android.gms.internal.ads.kr_2
import com.google.android.gms.internal.ads.pa_2
import org.json.JSONObject

object SearchRequestFactory {
    @JvmStatic
    fun buildSearchRequest(params: pa_2, limit: Int, continuationToken: Int, sorting: SearchSorting): io.reactivex.Single<com.google.gson.JsonElement> {
        com.evsanor.pressreader.android.core.net.ApiRequest(kr_2.a(), "v2/search").run {
            with(params) {
                addParameter("Query", b())
                addParameter("DocumentsType", "1")
                addParameter("ArticleSearchFields", "All")
                addParameter("AdditionalFields", "All")
                addParameter("ShortTextLength", "200")
                if (a("author").isNotEmpty()) addParameter("Author", a("author"))
                // A languages value made of the literal text null is treated as unset.
                if (a("languages").length > 0 && a("languages") != "null") addParameter("Languages", a("languages"))
                if (a("countries").isNotEmpty()) addParameter("Countries", a("countries"))
                // When neither start nor stop is set, the request sends a Period taken from the
                // date key, defaulting to AllTime. If either one is set, both dates are sent, so a
                // start with no stop gives an empty EndDate.
                if (a("start").isEmpty() && a("stop").isEmpty()) {
                    addParameter("Period", (c as JSONObject).optString("date", "AllTime"))
                } else {
                    addParameter("StartDate", a("start"))
                    addParameter("EndDate", a("stop"))
                }
                if (a("hideSimilar").isNotEmpty()) addParameter("HideSame", a("hideSimilar"))
            }

            // Every sorting other than Relevance is sent as Date.
            addParameter("SortOrder", if (sorting == SearchSorting.Relevance) "Relevance" else "Date")
            addParameter("ContinuationToken", continuationToken.toString())
            addParameter("Limit", limit.toString())
            return get()
        }
    }
}
