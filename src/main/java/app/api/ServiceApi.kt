package app.api

import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.net.ApiRequest
import io.reactivex.Single
import io.reactivex.internal.operators.single.SingleMap
import resource.ServiceInfo

object ServiceApi {

    /** The account information of the service, read from the server's current-account call. */
    @JvmStatic
    fun loadServiceInfo(service: Service): Single<ServiceInfo> {
        val request = ApiRequest(service, "v1/accounts/current")
        request.requiresAuth = true
        return SingleMap(request.get()) { json -> ServiceInfo.fromJson(json.asJsonObject) }
    }
}
