package restrictions

import app.dialogs.StorageUtils
import app.library.MyLibraryItem
import com.evsanor.pressreader.android.core.Service
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import options.PopupOptions
import timber.log.Timber
import java.io.File
import java.io.IOException

/**
 * Reads the content restrictions the server sent for the issue issueKey ("contentRestrictions/issues"):
 * they are kept in the "restrictions" folder under the issue key (where the next tap on one of its
 * articles reads them without asking again) and turned into the article tools they leave on. An
 * answer holding several issues is read for issueKey's entry.
 */
class RestrictionsRequest(
    private val issueKey: String,
    private val libraryItem: MyLibraryItem,
    private val service: Service?
) : io.reactivex.functions.Function<JsonElement, PopupOptions> {

    override fun apply(response: JsonElement): PopupOptions {
        val restrictions: JsonObject = when {
            response.isJsonArray -> response.asJsonArray.firstOrNull { it.isJsonObject }?.asJsonObject ?: JsonObject()
            response.isJsonObject && response.asJsonObject.get(issueKey)?.isJsonObject == true -> response.asJsonObject.getAsJsonObject(issueKey)
            response.isJsonObject -> response.asJsonObject
            else -> JsonObject()
        }
        try {
            File(StorageUtils.getSubDirectory("restrictions"), issueKey).writeText(restrictions.toString())
        } catch (e: IOException) {
            // Unsaved restrictions are asked for again on the next tap.
            Timber.e(e)
        }
        return PopupOptions.fromJson(restrictions, libraryItem, service)
    }
}
