package app.search2

import app.api.SearchRequests
import com.google.android.gms.internal.ads.pa_2

/**
 * An article search as the search screen runs it: the query parameters q and the page size
 * limit (the number of articles a page asks for).
 */
class ArticleSearchParams(
    @JvmField val q: pa_2,
    @JvmField val limit: Int
) {
    /** The query parameters (q). */
    val query: pa_2
        get() = q

    /** The page size (limit), under the name the search lambda (SearchParamsLambda) reads. */
    val sourceId: Int
        get() = limit

    /** The searched text, as results show it. */
    val term: SearchRequests.SearchTerm
        get() = SearchRequests.SearchTerm(q.b())
}
