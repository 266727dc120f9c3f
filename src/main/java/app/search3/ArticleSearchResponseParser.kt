/*
 * Turns one article-search JSON answer into feed items and updates the owning
 * PublicationsSearchViewModel on the way. It is the map step of observeSearch. The continuation
 * token becomes page, and the query text plus the answer's queryTokens become queryTokens. Each
 * entry of items is passed to lr_2.a.
 */
package app.search3

import com.google.android.gms.internal.ads.lr_2
import com.google.gson.JsonElement
import feed.FeedItemModel
import logging.Logger

class ArticleSearchResponseParser(
        private val owner: PublicationsSearchViewModel
) : (JsonElement) -> List<FeedItemModel> {
    override fun invoke(json: JsonElement): List<FeedItemModel> {
        val obj = json.asJsonObject
        owner.apply {
            val items = arrayListOf<FeedItemModel>()
            if (obj.has("continuationToken")) {
                // page keeps its previous value when the answer has no continuationToken.
                page = obj["continuationToken"].asInt
            }

            // The typed query is always the first token, so queryTokens is never empty, even when
            // the answer's queryTokens is missing or not an array.
            queryTokens = arrayListOf(searchArticleParams.query.text).apply {
                addAll(obj["queryTokens"]?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asString }.orEmpty())
            }
            obj["items"]?.takeIf { it.isJsonArray }?.let { element ->
                element.asJsonArray?.takeIf { it.size() > 0 }?.forEach { item ->
                    try {
                        // A null result is skipped, and an item that throws is logged and skipped,
                        // so the list can be shorter than items.
                        lr_2.a(item.asJsonObject, true)?.let(items::add)
                    } catch (t: Throwable) {
                        val logger = Logger.instance
                        logger.setTag("SearchRepository")
                        logger.error(t)
                    }
                }
            }
            return items
        }
    }
}
