package app.books.remote

import com.evsanor.pressreader.android.core.ServiceManager
import com.google.gson.JsonElement
import li.ShelfItem

/** The account's library of books (its shelf), asked through the services of the service manager. */
class BooksMyLibraryRemoteDataSource(val serviceManager: ServiceManager) {

    /** The shelf's books: each one's id and whether it was bought. */
    fun parseLibrary(response: JsonElement): List<ShelfItem> {
        val items = when {
            response.isJsonArray -> response.asJsonArray
            response.isJsonObject && response.asJsonObject.has("books") -> response.asJsonObject.getAsJsonArray("books")
            else -> return emptyList()
        }
        return items.map { element ->
            val item = element.asJsonObject
            ShelfItem(item.get("id").asString, item.get("purchased")?.asBoolean == true)
        }
    }
}
