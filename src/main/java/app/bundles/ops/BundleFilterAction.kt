/*
 * Filters a loaded pair of subscription status and bundles down to the bundles the active plan is
 * entitled to, then publishes them on the manager's items stream.
 */
package app.bundles.ops

import app.dialogs.Resource
import app.dialogs.SubscriptionStatus
import app.dialogs.data
import app.dialogs.isSuccess
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle

class BundleFilterAction(
    val repository: BundleSyncManager,
    val service: Service
) : (Resource<*>) -> Unit {
    override fun invoke(result: Resource<*>) {
        var bundles: List<Bundle> = emptyList()
        val status: SubscriptionStatus? = (result.data as Pair<*, *>?)?.first as SubscriptionStatus?
        val list: List<Bundle>? = (result.data as Pair<*, *>?)?.second as List<Bundle>?
        if (result.isSuccess() && status != null && status.isPlanActive && list != null) {
            // Keep only the bundles the subscription has a status for
            val filtered = ArrayList<Bundle>()
            bundles = filtered
            for (bundle in list) {
                val entitlements: ArrayList<BundleStatus> = status.entitlements
                if (entitlements.isEmpty()) continue
                for (item in entitlements) {
                    // A bundle is kept when an entitlement's bundleId equals its ownerId:
                    // entitlements A and C with bundles owned by A and B keep only A.
                    if (item.bundleId == bundle.ownerId) {
                        filtered.add(bundle)
                        break
                    }
                }
            }
        }
        // Publishes only while this service is still current, so results for a replaced service
        // are dropped; failures publish an empty list.
        if (repository.currentService == service) {
            repository.itemsState.onNext(result.withData(bundles))
        }
    }
}
