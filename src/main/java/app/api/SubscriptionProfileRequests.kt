package app.api

import com.evsanor.pressreader.android.core.net.ApiRequest
import com.google.android.gms.internal.ads.kr_2
import com.google.gson.JsonElement
import io.reactivex.Single
import java.net.URLEncoder

/**
 * The subscription behaviour profiles of the server (what a linked external account's
 * subscription gives), by profile name, for the current service.
 */
object SubscriptionProfileRequests {

    @JvmStatic
    fun load(profileName: String?): Single<JsonElement> =
        ApiRequest(kr_2.a(), "subscriptions/profiles/" + URLEncoder.encode(profileName ?: "", "UTF-8")).get()
}
