package app.search2

import app.api.SearchRequests
import com.google.android.gms.internal.ads.pa_2

/**
 * An article search as the search screen runs it: the query parameters q, the page size limit and
 * the source (publication) the search is kept to, null for all.
 */
class ArticleSearchParams @JvmOverloads constructor(
    @JvmField val q: pa_2,
    @JvmField val limit: Int,
    @JvmField val sourceId: String? = null
) {
    /** The query parameters (q). */
    val query: pa_2
        get() = q

    /** The searched text, as results show it. */
    val term: SearchRequests.SearchTerm
        get() = SearchRequests.SearchTerm(q.b())
}
