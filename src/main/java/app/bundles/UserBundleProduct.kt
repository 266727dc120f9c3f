/*
 * Holds one bundle product the user owns: its status code, a renewal date that can be reassigned,
 * and a mutable list of covered catalog issues.
 */
package app.bundles

import app.bundles.ops.BundleStatus
import app.bundles.ops.BundleStatusCode
import com.evsanor.pressreader.android.core.catalog.CatalogIssue
import com.evsanor.pressreader.android.core.purchase.BundleProduct
import java.util.Date

data class UserBundleProduct(
    val userProductId: Int,
    val bundleProduct: BundleProduct,
    val status: BundleStatusCode,
    var renewDate: Date? = null,
    val bundleItems: MutableList<CatalogIssue> = mutableListOf()
)
