/*
 * Holds one subscription entitlement; BundleFilterAction matches its bundleId against bundle
 * owners.
 */
package app.bundles.ops

data class BundleStatus(
    val productName: String?,
    @JvmField
    val isFreeTrialBundle: Boolean,
    @JvmField
    val endDate: Long,
    val bundleId: String,
    @JvmField
    val productId: String?,
    val userBundleId: String?,
    val issueStarDate: Long,
    val issueEndDate: Long,
    val initialBalance: String?,
    val currentBalance: String?,
    val superiorBundles: List<String>
) {
    /**
     * For callers without a product name: builds the same status with productName set to null.
     */
    constructor(
        isFreeTrialBundle: Boolean,
        endDate: Long,
        bundleId: String,
        productId: String?,
        userBundleId: String?,
        issueStarDate: Long,
        issueEndDate: Long,
        initialBalance: String?,
        currentBalance: String?,
        superiorBundles: List<String>
    ) : this(
        null,
        isFreeTrialBundle,
        endDate,
        bundleId,
        productId,
        userBundleId,
        issueStarDate,
        issueEndDate,
        initialBalance,
        currentBalance,
        superiorBundles
    )
}
