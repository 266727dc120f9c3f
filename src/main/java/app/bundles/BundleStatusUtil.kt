package app.bundles

import app.bundles.ops.BundleStatus
import app.bundles.ops.BundleStatusCode
import app.bundles.ops.containsMatchingBundle
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle

object BundleStatusUtil {

    /**
     * Returns true if an active bundle covers one of [cids]. Bundles without items
     * are matched through [allBundles].
     */
    @JvmStatic
    fun hasActiveBundle(
        bundles: List<UserBundleProduct>,
        cids: ArrayList<String>,
        allBundles: List<Bundle>?,
        strictActive: Boolean
    ): Boolean {
        for (b in bundles) {
            // With items, match by cid; with none, fall back to a check over all bundles.
            val covers: Boolean = if (b.bundleItems.isNotEmpty()) {
                b.bundleItems.any { cids.contains(it.cid) }
            } else {
                allBundles != null &&
                        allBundles.containsMatchingBundle(cids, strictActive)
            }
            if (covers) {
                if (b.status == BundleStatusCode.Active) {
                    // With strictActive, the bundle product must also be enabled; otherwise Active
                    // suffices.
                    if (!strictActive || b.bundleProduct.enabled) return true
                }
            }
        }
        // Also returned for an empty bundles list.
        return false
    }

    /** hasActiveBundle under the name the publication screen calls it by. */
    @JvmStatic
    fun covers(
        bundles: List<UserBundleProduct>,
        cids: ArrayList<String>,
        allBundles: List<Bundle>?,
        strictActive: Boolean
    ): Boolean = hasActiveBundle(bundles, cids, allBundles, strictActive)
}
