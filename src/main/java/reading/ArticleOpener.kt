package reading

import com.evsanor.pressreader.android.core.Service
import fq.ArticleAvailability
import io.reactivex.Completable
import model.Article

/**
 * Before an article of the home feed opens, what the reader keeps of it (the collections it is
 * saved in) is loaded from the server; onLoaded runs once that is known, so its row can show it.
 */
object ArticleOpener {

    /** Only an active service may open articles; otherwise the reader is asked to sign in. */
    @JvmStatic
    fun canOpen(service: Service): Boolean = ArticleAvailability.isEnabled(service)

    @JvmStatic
    fun load(service: Service, article: Article, onLoaded: () -> Unit): Completable =
        ArticleAvailability.load(service, article) { json ->
            ArticleAvailability.applyCollections(article, json)
            onLoaded()
        }
}
