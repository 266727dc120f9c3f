package app.api

import app.dialogs.SubscriptionStatus
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.net.ApiRequest
import com.google.gson.JsonObject

/**
 * The account's access to paid content: the subscription status the content server reports for a
 * service, and the external account an order's access is checked against.
 */
object AccessManager {

    /** The external account (e.g. a library card) that grants access; externalId names it there. */
    class AccessInfo(@JvmField val externalId: String?)

    /**
     * Loads the service's subscription status from the content server (an authorized
     * "user/subscription/status" call, run on the calling thread). Fields the answer lacks stay at
     * their defaults; an unsubscribed account gets hasSubscription false. The service keeps it.
     */
    @JvmStatic
    fun getSubscriptionStatus(service: Service?): SubscriptionStatus {
        val status = SubscriptionStatus()
        if (service == null) {
            return status
        }
        val request = ApiRequest(service, "user/subscription/status")
        request.authorized = true
        val answer = request.execute().blockingGet()
        if (answer != null && answer.isJsonObject) {
            val json: JsonObject = answer.asJsonObject
            status.hasSubscription = json.bool("HasSubscription")
            status.isExpired = json.bool("IsExpired")
            status.isRenewable = json.bool("IsRenewable")
            status.hasTrial = json.bool("HasTrial")
            status.isPending = json.bool("IsPending")
            status.remainingDays = json.get("RemainingDays")?.takeIf { !it.isJsonNull }?.asInt ?: 0
            status.token = json.text("Token")
            status.productId = json.text("ProductId")
            status.orderId = json.text("OrderId")
            status.subscriptionName = json.text("SubscriptionName")
            status.billingCycle = json.text("BillingCycle")
            status.periodUnit = json.text("PeriodUnit")
            status.defaultCountry = json.text("DefaultCountry")
        }
        // the service keeps its last status (SubscriptionStatusProvider, the access checks read it)
        service.subscriptionStatus = status
        service.isSubscribed = status.hasSubscription
        return status
    }

    private fun JsonObject.bool(name: String): Boolean = get(name)?.takeIf { !it.isJsonNull }?.asBoolean ?: false

    private fun JsonObject.text(name: String): String? = get(name)?.takeIf { !it.isJsonNull }?.asString
}
