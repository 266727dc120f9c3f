package app.bundles.ops

import com.evsanor.pressreader.android.core.catalog.bundles.Bundle

/**
 * Bundle checks of the publication screen.
 */
object BundleUtils {

    /**
     * Whether one of [bundles] covers one of [cids]: the same match BundleStatusUtil falls back to
     * for bundles without items (containsMatchingBundle; with [isTrial], trial bundles only).
     */
    @JvmStatic
    fun covers(bundles: List<Bundle>, cids: List<String>, isTrial: Boolean): Boolean =
        bundles.containsMatchingBundle(ArrayList(cids), isTrial)
}
