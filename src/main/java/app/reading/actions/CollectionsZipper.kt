package app.reading.actions

import com.google.gson.JsonElement
import io.reactivex.functions.BiFunction

/**
 * Joins the collections an article is in (an array of liked collections) with all the user's
 * collections (knownTags, naming them) into the presenter's collection items; the known
 * collections are kept as the presenter's collectionJson.
 */
open class CollectionsZipper(private val presenter: ArticleDetailsPresenter) : BiFunction<JsonElement, JsonElement, JsonElement> {
    override fun apply(liked: JsonElement, knownTags: JsonElement): JsonElement {
        presenter.collectionJson = knownTags
        presenter.updateCollectionItems(liked.asJsonArray, knownTags)
        return liked
    }
}
