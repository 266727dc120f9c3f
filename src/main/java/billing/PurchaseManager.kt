package billing

/**
 * The store purchases of the app's core graph. No store billing runs in this build, so no
 * product counts as bought.
 */
class PurchaseManager {
    fun isPurchased(productId: String): Boolean = false
}
