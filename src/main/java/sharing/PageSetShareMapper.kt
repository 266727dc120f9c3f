package sharing

import android.app.Activity
import com.google.gson.JsonElement
import io.reactivex.Single
import pagesets.PageSet

/**
 * Turns the server's page set ({"title": ..., "url": ...}) into its share: the title as the
 * subject, the title and the address as the text.
 */
class PageSetShareMapper(
    private val manager: ShareManager,
    private val activity: Activity,
    private val pageSet: PageSet
) : (Any) -> Single<ShareManager.Share> {
    override fun invoke(answer: Any): Single<ShareManager.Share> {
        val json = (answer as? JsonElement)?.takeIf { it.isJsonObject }?.asJsonObject
        fun text(name: String): String? = json?.get(name)?.takeUnless { it.isJsonNull }?.asString
        val title = text("title") ?: pageSet.id
        val url = text("url")
        return Single.just(ShareManager.Share(title, listOfNotNull(title, url).joinToString("\n")))
    }
}
