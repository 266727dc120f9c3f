package app.api

import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.net.ApiRequest
import io.reactivex.Completable
import java.net.URLEncoder

/** The reader's favourite titles on the content server. */
class FavoritesApi {

    /**
     * Marks the title (by its id, the cid) as a favourite of the service's reader, or takes the
     * mark away; completes when the server has taken the change.
     */
    fun setFavorite(service: Service?, id: String?, favorite: Boolean): Completable {
        val request = ApiRequest(service, "favorites/" + URLEncoder.encode(id.orEmpty(), "UTF-8"))
        request.requiresAuth = true
        request.method = if (favorite) "PUT" else "DELETE"
        return request.toUnitObservable()
    }
}
