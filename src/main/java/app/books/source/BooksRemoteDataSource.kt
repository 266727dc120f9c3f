package app.books.source

import app.books.CatalogServiceImpl
import app.search.Category
import books.Book
import books.BookPage
import com.evsanor.pressreader.android.core.ServiceManager
import com.evsanor.pressreader.android.core.net.ApiRequest
import com.google.gson.Gson
import com.google.gson.JsonElement
import io.reactivex.Single
import sk.BooksEndpoint

/** The books catalog of the current service: its listing, search, categories and single books. */
class BooksRemoteDataSource(val serviceManager: ServiceManager) {

    val gson: Gson
        get() = CatalogServiceImpl.gson()

    private fun request(path: String) =
        ApiRequest(serviceManager.currentService(), serviceUrl(), path).apply { requiresAuth = true }

    fun getBook(id: String): Single<Book> =
        request("v1/books/$id").get().map { response -> gson.fromJson(response, Book::class.java) }

    /** A page of limit books whose title or author holds term, from offset or from the page before's continuationToken. */
    fun search(limit: Int, term: String, offset: Int = 0, continuationToken: String? = null): Single<BookPage> =
        request("v1/books/search").apply {
            addQueryParam("limit", limit.toString())
            addQueryParam("q", term)
            if (offset > 0) addQueryParam("offset", offset.toString())
            continuationToken?.let { addQueryParam("continuationToken", it) }
        }.get().map(::parsePage)

    /**
     * A page of limit books (limit 0: only the count) matching query (all when empty), narrowed to
     * the categories, authors, series and catalog lists given.
     */
    fun fetch(
        limit: Int,
        query: String? = null,
        categoryIds: List<String>? = null,
        authorIds: List<String>? = null,
        narratorIds: List<String>? = null,
        languages: List<String>? = null,
        series: List<Pair<Int, String>>? = null,
        lists: List<mi.Category>? = null,
        offset: Int = 0
    ): Single<BookPage> =
        request("v1/books").apply {
            addQueryParam("limit", limit.toString())
            if (!query.isNullOrEmpty()) addQueryParam("q", query)
            val categories = lists?.map { it.id } ?: categoryIds
            if (!categories.isNullOrEmpty()) addQueryParam("categoryId", categories.joinToString(","))
            if (!authorIds.isNullOrEmpty()) addQueryParam("authorId", authorIds.joinToString(","))
            if (!narratorIds.isNullOrEmpty()) addQueryParam("narratorId", narratorIds.joinToString(","))
            if (!languages.isNullOrEmpty()) addQueryParam("language", languages.joinToString(","))
            series?.firstOrNull()?.let { addQueryParam("seriesId", it.first.toString()) }
            if (offset > 0) addQueryParam("offset", offset.toString())
        }.get().map(::parsePage)

    /** The book categories of the catalog. */
    fun categories(): Single<List<Category>> =
        request("v1/books/categories").get().map { response ->
            response.asJsonArray.map { item ->
                Category(item.asJsonObject.get("id").asString, item.asJsonObject.get("name").asString)
            }
        }

    fun parseBooks(response: JsonElement): List<Book> = CatalogServiceImpl.parseBooks(response)

    /** The page, with the listing's total count (the answer's totalCount) in paging. */
    fun parsePage(response: JsonElement): BookPage = CatalogServiceImpl.parsePage(response).also { page ->
        val total = response.takeIf { it.isJsonObject }?.asJsonObject?.get("totalCount")
        if (page.paging == null && total != null && !total.isJsonNull) {
            page.paging = BookPage.Paging().apply { totalCount = total.asInt }
        }
    }

    companion object {
        @JvmStatic
        fun serviceUrl(): String? = BooksEndpoint.BOOKS.url
    }
}
