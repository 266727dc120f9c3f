/*
 * Runs as a mapping step on the answer of an articles-by-id request. The answer is indexed by id,
 * then the items of data are walked in page order: missing article data is written into the item
 * in place under "Data", and each item goes to lr_2.a, whose non-null results form the returned
 * list.
 */
package app.feed3

import com.google.android.gms.internal.ads.lr_2
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import feed.FeedItemModel

/**
 * Fills the feed page's article items (type 1 without data) with the articles fetched by id, then
 * reads the page into rows; items whose article did not come back give no row.
 */
class Category(private val feed: BaseFeed, private val data: JsonArray) : io.reactivex.functions.Function<Any, List<FeedItemModel>> {
    override fun apply(answer: Any): List<FeedItemModel> {
        val json = answer as JsonElement
        val articles = HashMap<String, JsonObject>()
        // Accepts a bare array or an object holding "Articles" or "articles". Any other answer
        // yields no articles, so every item lacking data is skipped.
        val array = when {
            json.isJsonArray -> json.asJsonArray
            json.isJsonObject && json.asJsonObject.get("Articles")?.isJsonArray == true -> json.asJsonObject.getAsJsonArray("Articles")
            json.isJsonObject && json.asJsonObject.get("articles")?.isJsonArray == true -> json.asJsonObject.getAsJsonArray("articles")
            else -> JsonArray()
        }
        for (article in array) {
            if (!article.isJsonObject) continue
            val obj = article.asJsonObject
            // Articles with no id key, or a JSON null id, are left out; a later duplicate id
            // replaces an earlier one.
            val id = (obj.get("Id") ?: obj.get("id"))?.takeIf { !it.isJsonNull }?.asString ?: continue
            articles[id] = obj
        }
        val items = ArrayList<FeedItemModel>(data.size())
        for (element in data) {
            val item = element.asJsonObject
            // Items that already carry an object under either key skip the lookup.
            val hasData = (item.get("Data") ?: item.get("data"))?.isJsonObject == true
            if (!hasData) {
                val id = item.get(if (item.has("Id")) "Id" else "id").asString
                val article = articles[id] ?: continue
                item.add("Data", article)
            }
            lr_2.a(item, false)?.let(items::add)
        }
        return items
    }
}
