package app.api

import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.net.ApiRequest
import com.google.gson.JsonArray
import io.reactivex.Single
import model.CollectionList
import java.net.URLEncoder

/**
 * The owner's details of a shared collection: the owner's collections, titled with the owner's
 * name ({"owner": {"name": ...}, "collections": [...]}); missing parts read as empty.
 */
object OwnerDetailsApi {
    @JvmStatic
    fun fetchOwnerDetails(service: Service, collectionId: String): Single<CollectionList> {
        val request = ApiRequest(service, "collections/" + URLEncoder.encode(collectionId, "UTF-8") + "/owner")
        return request.get().map { answer ->
            val json = if (answer.isJsonObject) answer.asJsonObject else null
            val collections = json?.get("collections")?.takeIf { it.isJsonArray }?.asJsonArray ?: JsonArray()
            CollectionList.fromJson(collections).apply {
                val owner = json?.get("owner")?.takeIf { it.isJsonObject }?.asJsonObject
                title = owner?.get("name")?.takeUnless { it.isJsonNull }?.asString
            }
        }
    }
}
