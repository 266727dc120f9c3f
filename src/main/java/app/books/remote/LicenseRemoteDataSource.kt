/*
 * Fetches a book's content with a GET to v1/books/<contentId> on the current service, marked
 * requiresAuth. A separate call turns that JSON into PublicationDetails.
 */
package app.books.remote

import app.books.CatalogServiceImpl
import books.Book
import books.PublicationDetails
import com.evsanor.pressreader.android.core.ServiceManager
import com.evsanor.pressreader.android.core.net.ApiRequest
import com.google.gson.JsonElement
import io.reactivex.Single

/** A book's content (its details) as the licence server gives it to the account. */
class LicenseRemoteDataSource(val serviceManager: ServiceManager) {

    fun requestBookContent(url: String?, contentId: String): Single<JsonElement> =
        ApiRequest(serviceManager.currentService(), url, "v1/books/$contentId").apply { requiresAuth = true }.get()

    fun parseBookContent(response: JsonElement): PublicationDetails {
        val details = response.asJsonObject
        val book = CatalogServiceImpl.gson().fromJson(details, Book::class.java)
        // A description that is absent or JSON null becomes null instead of failing in asString.
        return PublicationDetails(book, details.get("description")?.takeUnless { it.isJsonNull }?.asString)
    }
}
