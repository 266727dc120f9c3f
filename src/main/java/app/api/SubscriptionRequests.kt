/*
 * Fetches a service account's subscription status with an authenticated GET of
 * subscriptions/status and maps the JSON answer into a SubscriptionStatus through parseStatus.
 * parseStatus starts from a fresh status and fills one field per key. The expiry date is parsed
 * before remainingDays, which is derived from it, so those two steps must keep their order.
 */
package app.api

import app.dialogs.SubscriptionStatus
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.net.ApiRequest
import com.google.gson.JsonElement
import io.reactivex.Single
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import json.JsonUtils

/** The account's subscription, as the content server reports it for a service. */
object SubscriptionRequests {

    /** The subscription status of service's account (subscriptions/status, for the account its Service header names). */
    @JvmStatic
    fun getStatus(service: Service?): Single<SubscriptionStatus> =
        ApiRequest(service, "subscriptions/status").apply { requiresAuth = true }.get().map { parseStatus(it) }

    /** Reads the status answer: the subscription's product, kind, dates and flags. */
    @JvmStatic
    fun parseStatus(json: JsonElement): SubscriptionStatus {
        val status = SubscriptionStatus()
        // An answer that is not an object (an array, a primitive or a JSON null) returns the fresh
        // status with its defaults.
        if (!json.isJsonObject) return status
        status.hasSubscription = JsonUtils.getBoolean(json, "HasSubscription")
        status.isExpired = JsonUtils.getBoolean(json, "IsExpired")
        status.isPending = JsonUtils.getBoolean(json, "IsPending")
        status.isRenewable = JsonUtils.getBoolean(json, "IsRenewable")
        status.hasTrial = JsonUtils.getBoolean(json, "HasTrial")
        status.productId = JsonUtils.getString(json, "ProductId", null)
        // The name may come under either "SubscriptionName" or "Name".
        status.subscriptionName = JsonUtils.getString(json, null, "SubscriptionName", "Name")
        status.billingCycle = JsonUtils.getString(json, "BillingCycle", null)
        status.periodUnit = JsonUtils.getString(json, "PeriodUnit", null)
        status.orderId = JsonUtils.getString(json, "OrderId", null)
        status.token = JsonUtils.getString(json, "Token", null)
        status.defaultCountry = JsonUtils.getString(json, "DefaultCountry", null)
        status.subscriptionType = JsonUtils.getLong(json, "SubscriptionType", 0L).toInt()
        status.expiryDate = JsonUtils.getString(json, "ExpiryDate", null)?.let { text ->
            runCatching {
                // The text is read as UTC with no zone suffix. Text that does not match leaves
                // expiryDate null instead of failing the whole parse.
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.parse(text)
            }.getOrNull()
        }
        // This runs after expiryDate is set, so the day count follows the parsed date.
        status.remainingDays = SubscriptionStatus.daysUntil(status.expiryDate).toInt()
        return status
    }
}
