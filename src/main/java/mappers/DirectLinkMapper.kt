package mappers

import com.google.gson.JsonElement
import io.reactivex.functions.Function

/**
 * kind 3: the answer of v1/articles/{id}/directlink/ to the link of one comment: the article's
 * direct link (the answer itself, or its "url"/"link" field) with the comment's anchor as the
 * fragment; without an anchor the article's link alone.
 */
class DirectLinkMapper(val kind: Int, val anchor: String?) : Function<JsonElement, String> {
    override fun apply(element: JsonElement): String {
        val link = if (element.isJsonObject) {
            val obj = element.asJsonObject
            (obj.get("url") ?: obj.get("Url") ?: obj.get("link") ?: obj.get("Link"))?.asString ?: ""
        } else {
            element.asString
        }
        return if (anchor.isNullOrEmpty()) link else "$link#$anchor"
    }
}
