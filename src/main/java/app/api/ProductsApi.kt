package app.api

import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.net.ApiRequest
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import io.reactivex.Maybe
import io.reactivex.Single

/** The service's products, offers and subscriptions (JSON calls), each as the list of its objects. */
object ProductsApi {
    private fun list(service: Service?, path: String): Single<List<JsonObject>> =
        ApiRequest(service, path).get().map { json -> toObjects(json) }

    @JvmStatic
    fun loadProducts(service: Service?): Maybe<List<JsonObject>> = list(service, "v1/products").toMaybe()

    @JvmStatic
    fun loadOffers(service: Service?): Single<List<JsonObject>> = list(service, "v1/subscriptions/offers")

    @JvmStatic
    fun loadSubscriptions(service: Service?): Single<List<JsonObject>> = list(service, "v1/subscriptions")

    /** The objects of a JSON array, or of the "items" array of an object. */
    fun toObjects(json: JsonElement): List<JsonObject> {
        val array = if (json.isJsonArray) json.asJsonArray else json.asJsonObject.getAsJsonArray("items")
        return array?.filter { it.isJsonObject }?.map { it.asJsonObject } ?: emptyList()
    }
}

/** The purchases of the store for the service: with no store here, there are none. */
object PurchasesLoader {
    @JvmStatic
    fun loadPurchases(@Suppress("UNUSED_PARAMETER") service: Service?): Single<List<JsonObject>> = Single.just(emptyList())
}

/** The product of that id among the products; fails (NoSuchElementException) when there is none. */
class ProductIdMatcher(private val productId: String) : io.reactivex.functions.Function<List<JsonObject>, JsonObject> {
    override fun apply(products: List<JsonObject>): JsonObject =
        products.first { it.get("productId")?.asString == productId || it.get("id")?.asString == productId }
}
