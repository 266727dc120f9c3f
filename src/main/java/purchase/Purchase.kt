package purchase

import app.presenter.contracts.EventTracker.ItemCategory

/** What is bought: the pricing's items of the offered products. */
class Purchase {

    /**
     * A product as bought: id, name, kind, price and value (as numbers) with their currency, whether
     * it is premium, and for a subscription its billing period (count and unit, e.g. 1 and "M").
     */
    data class PurchaseItem(
        val itemId: String,
        val itemName: String,
        val itemCategory: ItemCategory,
        val price: Double,
        val currency: String,
        val value: Double,
        val isPremium: Boolean,
        val periodCount: Int? = null,
        val periodUnit: String? = null
    ) {
        /** The same from prices as the store's products word them ("4.99"; text without a number: 0). */
        constructor(itemId: String, itemName: String, itemCategory: ItemCategory, price: String?, currency: String, value: String?,
                    isPremium: Boolean, periodCount: Int? = null, periodUnit: String? = null) :
            this(itemId, itemName, itemCategory, toNumber(price), currency, toNumber(value), isPremium, periodCount, periodUnit)
    }

    companion object {
        private fun toNumber(price: String?): Double =
            price?.replace("[^\\d.]+".toRegex(), "")?.toDoubleOrNull() ?: 0.0
    }
}
