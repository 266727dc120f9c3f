package services

import com.google.gson.JsonElement
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * The content server's JSON service (Retrofit) the graph's featured-content source reads. The path
 * of a hotspot's featured content is not known from the app; "hotspots/<id>/featured" is this
 * build's choice.
 */
interface ApiService {
    @GET("hotspots/{id}/featured")
    fun getFeatured(@Path("id") hotspotId: String): Single<JsonElement>
}
