package app.feed3

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject

/**
 * The articles fetched for a home feed page are put into the page's article items (type 1 without
 * data) as their "data"; the page is then written to the home feed cache and goes on.
 */
class ArticleDataMerger(
    private val provider: HomeFeedProvider,
    private val items: JsonArray,
    private val direction: Int
) : io.reactivex.functions.Function<Any, JsonArray> {
    override fun apply(answer: Any): JsonArray {
        val json = answer as JsonElement
        val array = when {
            json.isJsonArray -> json.asJsonArray
            json.isJsonObject && json.asJsonObject.get("articles")?.isJsonArray == true -> json.asJsonObject.getAsJsonArray("articles")
            json.isJsonObject && json.asJsonObject.get("Articles")?.isJsonArray == true -> json.asJsonObject.getAsJsonArray("Articles")
            else -> JsonArray()
        }
        val byId = HashMap<String, JsonObject>()
        for (article in array) {
            if (!article.isJsonObject) continue
            val obj = article.asJsonObject
            val id = (obj.get("Id") ?: obj.get("id"))?.takeIf { !it.isJsonNull }?.asString ?: continue
            byId[id] = obj
        }
        for (element in items) {
            val item = element.asJsonObject
            if (item.get("type")?.asInt == 1 && (item.get("data") == null || item.get("data").isJsonNull)) {
                byId[item.get("id").asString]?.let { item.add("data", it) }
            }
        }
        provider.saveToCache(items, direction, 0)
        return items
    }
}
