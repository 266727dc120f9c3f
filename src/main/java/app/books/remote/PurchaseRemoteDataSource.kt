package app.books.remote

import app.books.CatalogServiceImpl
import books.Book
import books.IssueDetail
import books.NewspaperArticle
import com.evsanor.pressreader.android.core.ServiceManager
import com.google.gson.JsonElement
import java.util.Date

/** The purchases kept by the server, asked through the services of the service manager. */
class PurchaseRemoteDataSource(val serviceManager: ServiceManager) {

    /** Whether the account may read a book (its effective licence). */
    class BookAccessStatus(val hasAccess: Boolean?)

    fun parseBookAccessStatus(response: JsonElement): BookAccessStatus =
        BookAccessStatus(response.takeIf { it.isJsonObject }?.asJsonObject?.get("hasAccess")?.takeUnless { it.isJsonNull }?.asBoolean)

    /** The products a book is sold as (each one's checkout token). */
    fun parseProducts(response: JsonElement): List<NewspaperArticle> =
        if (!response.isJsonArray) emptyList()
        else response.asJsonArray.mapNotNull { element ->
            element.asJsonObject.get("productToken")?.takeUnless { it.isJsonNull }?.asString?.let(::NewspaperArticle)
        }

    /** A renewed licence: until when its book may be read. */
    fun parseLicense(response: JsonElement): IssueDetail {
        val licence = response.asJsonObject
        val validUntil = licence.get("validUntil")?.let { CatalogServiceImpl.gson().fromJson(it, Date::class.java) }
        return IssueDetail(licence.get("bookId")?.takeUnless { it.isJsonNull }?.asString ?: "", validUntil)
    }

    /** The books the account holds a licence of. */
    fun parseEffectiveLicenses(response: JsonElement): List<Book> = CatalogServiceImpl.parseBooks(response)
}
