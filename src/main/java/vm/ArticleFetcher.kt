package vm

import com.google.gson.JsonElement
import fq.ArticleAvailability
import io.reactivex.functions.Consumer
import model.Article

/**
 * Takes the collections the server listed for the article of a menu and marks the article saved
 * or not (fq.ArticleAvailability.applyCollections). The screen is kept only to tie the load to it.
 */
class ArticleFetcher(private val article: Article, private val screen: Any) : Consumer<JsonElement> {
    override fun accept(json: JsonElement) {
        ArticleAvailability.applyCollections(article, json)
    }
}
