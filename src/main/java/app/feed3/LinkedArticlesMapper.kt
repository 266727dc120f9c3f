package app.feed3

import api.ArticlesResponseParser
import com.google.gson.JsonElement
import feed.ArticleFlowData
import feed.FeedItemModel

/**
 * The linked articles fetched for a feed page are added to the related articles of the page's
 * articles that link them; the page goes on unchanged otherwise.
 */
class LinkedArticlesMapper(private val feed: BaseFeed, private val list: List<FeedItemModel>) :
    io.reactivex.functions.Function<Any, List<FeedItemModel>> {
    override fun apply(answer: Any): List<FeedItemModel> {
        val linked = ArticlesResponseParser().apply(answer as JsonElement).associateBy { it.id }
        for (item in list) {
            val article = (item as? ArticleFlowData)?.article ?: continue
            val related = article.relatedArticles ?: continue
            for (link in article.links) {
                val found = linked[link.id] ?: continue
                if (related.none { it.id == found.id }) related.add(found)
            }
        }
        return list
    }
}
