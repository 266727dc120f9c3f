package pagesets

import app.api.CollectionsApi
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.net.ApiRequest
import io.reactivex.Completable
import io.reactivex.functions.Action
import model.Article

/** Saving articles to the reader's collections when only one collection is kept. */
object CollectionsHelper {

    /**
     * True when service keeps collections without a signed-in user: a service activated on this
     * device (no account) saves them for the device.
     */
    @JvmStatic
    fun isAnonymousAllowed(service: Service?): Boolean = service != null && service.isDeviceAccount()

    /**
     * Adds article to the reader's collection on service (POST of the same path the article's
     * collections are read from, with no collection named, so the default one); onAdded runs once
     * the server has accepted it.
     */
    @JvmStatic
    fun addToCollection(service: Service, article: Article, onAdded: Action): Completable {
        val request = ApiRequest(service, "v1/articles/" + article.getId() + "/collections/")
        request.method = "POST"
        request.requiresAuth = true
        request.body = CollectionsApi.buildCollectionsBody(HashSet<String>()).toString()
        return request.toUnitObservable().doOnComplete(onAdded)
    }
}
