package loaders

import app.reading.actions.ArticleDetailsPresenter
import com.google.gson.JsonElement

/** kind 1: the user's collections were loaded for the article tools (ArticleDetailsPresenter, target), which keep them. */
class CollectionsConsumer(val kind: Int, val target: Any) : io.reactivex.functions.Consumer<JsonElement> {
    override fun accept(collections: JsonElement) {
        when (kind) {
            1 -> (target as ArticleDetailsPresenter).collectionJson = collections
        }
    }
}
