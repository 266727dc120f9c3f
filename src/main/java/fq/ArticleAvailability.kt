package fq

import collections.CollectionsRepository
import com.evsanor.pressreader.android.core.Service
import com.google.gson.JsonElement
import io.reactivex.Completable
import io.reactivex.functions.Consumer
import model.Article

/**
 * Before an article's menu opens, which of the reader's collections hold the article is asked of
 * the server, so the menu shows whether it is saved. Only an active service (enabled and
 * authorized) has collections to ask.
 */
object ArticleAvailability {

    @JvmStatic
    fun isEnabled(service: Service): Boolean = service.isActive()

    /** Loads the collections of article on service and hands them to onLoaded; completes after it. */
    @JvmStatic
    fun load(service: Service, article: Article, onLoaded: Consumer<JsonElement>): Completable =
        CollectionsRepository().loadArticleCollections(service, article.id())
            .doOnSuccess(onLoaded)
            .ignoreElement()

    /**
     * Marks article as saved or not from the collections the server listed for it: their ids are
     * its collection ids, the id of the first one (a number) becomes its bookmark id, no
     * collection clears it.
     */
    @JvmStatic
    fun applyCollections(article: Article, json: JsonElement) {
        val items = when {
            json.isJsonArray -> json.asJsonArray
            json.isJsonObject && json.asJsonObject.get("items")?.isJsonArray == true -> json.asJsonObject.getAsJsonArray("items")
            else -> null
        }
        article.collectionIds.clear()
        items?.forEach { item ->
            val id = if (item.isJsonObject) item.asJsonObject.get("id")?.takeIf { it.isJsonPrimitive }?.asString else null
            if (id != null) article.collectionIds.add(id)
        }
        val first = items?.firstOrNull()
        article.bookmarkId = when {
            first == null -> 0L
            first.isJsonObject -> first.asJsonObject.get("id")?.takeIf { it.isJsonPrimitive }?.asString?.toLongOrNull() ?: 1L
            else -> 1L
        }
    }
}
