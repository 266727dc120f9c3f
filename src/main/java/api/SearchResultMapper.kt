/*
 * Turns a search answer into feed rows. Each article object is wrapped as {"Type": 1, "Data":
 * article} and passed to lr_2.a. Results of null are dropped, so the list can be shorter than the
 * answer.
 */
package api

import com.google.android.gms.internal.ads.lr_2
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import feed.FeedItemModel

/**
 * kind 2: the articles answer of a search page's regions becomes feed rows, one article item
 * (type 1, the article as its data) per article.
 */
class SearchResultMapper(private val kind: Int) : io.reactivex.functions.Function<Any, List<FeedItemModel>> {
    override fun apply(answer: Any): List<FeedItemModel> {
        val json = answer as JsonElement
        // "Articles" is checked before "articles". Any other shape gives an empty array, and so no
        // rows.
        val articles: JsonArray = when {
            json.isJsonArray -> json.asJsonArray
            json.isJsonObject && json.asJsonObject.get("Articles")?.isJsonArray == true -> json.asJsonObject.getAsJsonArray("Articles")
            json.isJsonObject && json.asJsonObject.get("articles")?.isJsonArray == true -> json.asJsonObject.getAsJsonArray("articles")
            else -> JsonArray()
        }
        val items = ArrayList<FeedItemModel>()
        for (article in articles) {
            if (!article.isJsonObject) continue
            val item = JsonObject()
            item.addProperty("Type", 1)
            item.add("Data", article)
            // The flag passed is true only when kind is 2.
            lr_2.a(item, kind == 2)?.let(items::add)
        }
        return items
    }
}
