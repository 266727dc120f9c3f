package app.api

import app.dialogs.SubscriptionStatus
import java.util.Date

/**
 * Decides from a SubscriptionStatus whether productId is covered. It finds the first entitlement
 * for that product, then returns true only if that entitlement's bundleId appears among the
 * superior bundles of entitlements whose end date is still in the future.
 */
class ProductAccessFunction : io.reactivex.functions.Function<Any?, Any> {
    val productId: String? = null
    override fun apply(subscriptionStatus: Any): Any {
        val status = subscriptionStatus as SubscriptionStatus
        val requiredProductId = productId!!
        val productOwned = status.entitlements.firstOrNull {
            it.productId == requiredProductId
        }?.let {
            val bundleId = it.bundleId
            // Compared with endDate as epoch milliseconds; an entitlement that ends exactly now
            // counts as ended.
            val time = Date().time
            status.entitlements
                .filter { e -> e.endDate > time }
                .flatMap { e -> e.superiorBundles }
                .contains(bundleId)
        } ?: false
        return productOwned
    }
}
