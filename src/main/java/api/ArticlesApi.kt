package api

import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.net.ApiRequest
import com.google.gson.JsonElement
import io.reactivex.Single

/**
 * The articles of a feed by id (v1/articles): ids joined by commas, the feed type, and the feed's
 * own parameters (a null value is not sent).
 */
object ArticlesApi {
    @JvmStatic
    fun getArticles(service: Service?, ids: Collection<String>, type: String, params: Map<String, String?>): Single<JsonElement> {
        val request = ApiRequest(service, "v1/articles")
        request.addParam("ids", ids.joinToString(","))
        request.addParam("articleFields", Integer.toString(1))
        if (type.isNotEmpty()) {
            request.addParam("feedType", type)
        }
        for ((name, value) in params) {
            if (value != null) request.addParam(if (name == "language") "lang" else name, value)
        }
        return request.execute()
    }
}
