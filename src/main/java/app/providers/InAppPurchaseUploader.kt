/*
 * Wraps a list of purchase XML elements in a purchases element. It sends them to the service's
 * "process-inapp-purchases" endpoint and returns the request helper's Single.
 */
package app.providers

import com.evsanor.pressreader.android.core.Service
import store.NewspaperStore
import io.reactivex.Single
import requests.SonyCrossServiceRequest

class InAppPurchaseUploader(val requestHelper: NewspaperStore) {
    fun sendInAppPurchases(service: Service, inAppPurchaseList: String): Single<*> {
        val request: SonyCrossServiceRequest = SonyCrossServiceRequest(
                service.getBaseUrl(),
                "process-inapp-purchases",
                "${" <purchases>"}${inAppPurchaseList}</purchases>"
        )
        return requestHelper.execute(request)
    }
}
