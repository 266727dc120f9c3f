package access

import com.evsanor.pressreader.android.iap.IapProduct

/**
 * What the user can do to get an issue, as the purchase info answer says: whether the balance is
 * enough, whether credits must be added, the products offered, the balance of the last active
 * bundle and the issue's formatted price.
 */
data class IssueAccessStatus(
    val isEnoughBalance: Boolean,
    val addCredits: Boolean,
    val products: MutableList<IapProduct>,
    val balance: Int,
    val hasActiveBundles: Boolean,
    val priceFormatted: String?
) {
    /** The store SKUs of the offered products, in order; products without a SKU are skipped. */
    fun skuList(): List<String> = products.mapNotNull { it.sku }

    /** The status as the order's next step takes it (the products' store offers are added to it). */
    val value: IssueAccessStatus
        get() = this
}
