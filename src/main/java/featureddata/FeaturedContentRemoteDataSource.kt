package featureddata

import com.google.gson.JsonElement
import content.FeaturedItem
import io.reactivex.Single
import io.reactivex.functions.Consumer
import services.ApiService

/**
 * The featured content of a hotspot as the content server lists it: each entry is a publication
 * (a "cid") or a document of the hotspot ("id", "title", "url", "thumbnail").
 */
class FeaturedContentRemoteDataSource(
    private val api: ApiService,
    private val errorHandler: Consumer<Throwable>? = null
) {

    /** The hotspot's featured content; a failure is told to the error handler, then passed on. */
    fun getFeatured(hotspotId: String): Single<List<FeaturedItem>> {
        val items = api.getFeatured(hotspotId).map { parse(it) }
        return if (errorHandler != null) items.doOnError(errorHandler) else items
    }

    private fun parse(json: JsonElement): List<FeaturedItem> {
        val items = if (json.isJsonArray) json.asJsonArray else json.asJsonObject.getAsJsonArray("items")
        val result = ArrayList<FeaturedItem>()
        items?.forEach { element ->
            if (!element.isJsonObject) return@forEach
            val item = element.asJsonObject
            fun text(name: String) = item.get(name)?.takeUnless { it.isJsonNull }?.asString
            val cid = text("cid")
            if (cid != null) {
                result.add(FeaturedItem.Publication(cid, text("title")))
            } else {
                val id = text("id") ?: return@forEach
                result.add(FeaturedItem.Document(id, text("title"), text("url"), text("thumbnail")))
            }
        }
        return result
    }
}
