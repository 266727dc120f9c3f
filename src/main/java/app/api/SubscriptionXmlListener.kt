/*
 * Copies the attributes of a subscription start element into a shared SubscriptionStatus, field by
 * field. Numeric and date fields are parsed inside their own try blocks, so a bad value is logged
 * and leaves that field as it was while the rest still get set. Fields taken from unparsed strings
 * become null when the attribute is absent. Boolean flags become false unless the attribute is
 * exactly "1", or "true" for one of them.
 */
package app.api

import android.sax.StartElementListener
import android.text.TextUtils
import app.dialogs.SubscriptionStatus
import app.logging.Logger
import java.text.SimpleDateFormat
import java.util.Locale
import org.xml.sax.Attributes

class SubscriptionXmlListener(private val subscription: SubscriptionStatus) : StartElementListener {

    override fun start(attrs: Attributes) {
        subscription.subscriptionName = attrs.getValue("subscription-plan")
        subscription.orderId = attrs.getValue("subscription-id")
        subscription.orderId?.let { subscriptionId ->
            // keep the last four characters of the id's hash
            val periodUnit = subscriptionId.hashCode().toString()
            subscription.periodUnit = periodUnit
            // For example, a hashCode of 1234567 gives "4567", while -123 keeps all of "-123".
            subscription.periodUnit = subscription.periodUnit?.substring(periodUnit.length - 4)
        } ?: run {
            subscription.periodUnit = "0000"
        }
        try {
            subscription.subscriptionType = Integer.parseInt(attrs.getValue("subscription-status"))
        } catch (e: Exception) {
            Logger.log(e)
        }

        try {
            // Both fields share one try block, so a non-numeric remaining-free-credits also skips
            // the isPending update.
            subscription.remainingDays = Integer.parseInt(attrs.getValue("remaining-free-credits"))
            subscription.isPending = "1" == attrs.getValue("balance-in-issues")
        } catch (e: Exception) {
            Logger.log(e)
        }
        subscription.hasSubscription = "1" == attrs.getValue("trial")
        "1" == attrs.getValue("is-free")
        try {
            val remainingDate = attrs.getValue("expiration-date")
            // An empty or missing date leaves expiryDate untouched; a malformed one is logged.
            if (!TextUtils.isEmpty(remainingDate)) {
                subscription.expiryDate = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(remainingDate)
            }
        } catch (t: Throwable) {
            Logger.log(t)
        }

        try {
            val subscriptionFamily = attrs.getValue("subscription-family")
            // Read only to warn when it is empty; the value is not stored.
            if (TextUtils.isEmpty(subscriptionFamily)) {
                Logger.tag("SubscriptionService")
                Logger.warn("Empty subscription-family")
            }
        } catch (t: Throwable) {
            Logger.tag("SubscriptionService")
            Logger.error(t, "Error reading subscription-family: ")
        }

        try {
            attrs.getValue("revenue-source")
        } catch (t: Throwable) {
            Logger.tag("SubscriptionService")
            Logger.error(t, "Error reading revenue-source: ")
        }

        subscription.isExpired = "1" == attrs.getValue("is-unlimited-account")
        subscription.productId = attrs.getValue("subscription-behaviour")
        // Unlike the other flags, this one compares with "true", so a value of "1" gives false
        // here.
        subscription.isRenewable = "true" == attrs.getValue("expiration-date-hidden")

        subscription.defaultCountry = attrs.getValue("current-country")
        subscription.billingCycle = attrs.getValue("subscription-type")
        subscription.hasTrial = "1" == attrs.getValue("initialFreeTrial")
        subscription.token = attrs.getValue("premium-product-id")
    }
}
