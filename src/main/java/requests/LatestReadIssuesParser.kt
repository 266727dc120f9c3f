package requests

import com.evsanor.pressreader.android.core.catalog.CatalogIssue
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Reads the answer of user/getlatestreadissues (an array of issues, or an object holding it under
 * Items/items) into catalog issues with cid, title and issue date.
 */
object LatestReadIssuesParser : (Any) -> Any {
    /** The object itself, for Kotlin callers that name it INSTANCE as Java does (no field: the object has its own). */
    val INSTANCE: LatestReadIssuesParser
        get() = this

    override fun invoke(response: Any): Any {
        val element = response as JsonElement
        val items: JsonArray = when {
            element.isJsonArray -> element.asJsonArray
            element.isJsonObject && element.asJsonObject.has("Items") -> element.asJsonObject.getAsJsonArray("Items")
            element.isJsonObject && element.asJsonObject.has("items") -> element.asJsonObject.getAsJsonArray("items")
            else -> JsonArray()
        }
        val dates = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val list = ArrayList<CatalogIssue>()
        for (item in items) {
            val json = item as? JsonObject ?: continue
            val issue = CatalogIssue()
            issue.cid = string(json, "Cid", "cid") ?: continue
            issue.title = string(json, "Title", "title")
            string(json, "IssueDate", "issueDate")?.let { issue.issueDate = dates.parse(it.take(10)) }
            list.add(issue)
        }
        return list
    }

    private fun string(json: JsonObject, vararg names: String): String? =
        names.firstOrNull { json.has(it) && !json.get(it).isJsonNull }?.let { json.get(it).asString }
}
