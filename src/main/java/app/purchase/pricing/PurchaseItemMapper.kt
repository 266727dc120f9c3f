/*
 * Converts any of four product types, matched at runtime, into a PurchaseItem. Issues become
 * single copies and subscription products become subscriptions; bundle and store products take
 * their category from isSubscription. Missing ids, titles and currencies become empty strings. An
 * unmatched type, or null, yields an empty single-copy item priced 0.0.
 */
package app.purchase.pricing

import com.evsanor.pressreader.android.core.GetIssuesResponse
import com.evsanor.pressreader.android.core.purchase.BundleProduct
import com.evsanor.pressreader.android.iap.IapProduct
import subscriptions.SubscriptionProduct
import app.logging.Logger.logError
import app.presenter.contracts.EventTracker.ItemCategory
import purchase.Purchase.PurchaseItem

fun <T> toPurchaseItem(item: T): PurchaseItem = when (item) {
    is GetIssuesResponse -> {
        val url = item.getIssueId() ?: ""
        val label = item.getTitle() ?: ""
        val category = ItemCategory.SingleCopy
        PurchaseItem(
            url,
            label,
            category,
            item.getPrice(),
            try {
                // A missing currency attribute and a failing lookup, which is logged, both give an
                // empty currency.
                item.attributes["price-currency"]
            } catch (e: Exception) {
                logError(e)
                ""
            } ?: "",
            item.getPrice(),
            false,
            null,
            null
        )
    }
    is SubscriptionProduct -> PurchaseItem(
        item.id,
        item.name,
        ItemCategory.Subscription,
        item.price,
        item.currency,
        item.price,
        true
    )
    is BundleProduct -> {
        val category: ItemCategory = if (item.isSubscription) ItemCategory.Subscription else ItemCategory.SingleCopy
        val url = item.productId.toString()
        val label = item.title ?: ""

        // Stripping everything except digits and dots turns $4.99 into 4.99; text with no digits
        // becomes empty and is parsed, after logging, as 0.0.
        val price = item.priceText.replace("[^\\d.]+".toRegex(), "")
        val priceDouble = try { price.toDouble() } catch(nfe: NumberFormatException) {
            logError(nfe)
            0.0
        }

        val price2 = item.priceText.replace("[^\\d.]+".toRegex(), "")
        val priceDouble2 = try { price2.toDouble() } catch(nfe: NumberFormatException) {
            logError(nfe)
            0.0
        }

        // Whatever remains after removing the numeric part is treated as the currency
        val currency = item.priceText.replace("[^\\d.]+".toRegex(), "")
        val currencyStr = when {
            // The digit run is cut from the text and the rest is trimmed, so $4.99 yields $ and
            // 12.50 EUR yields EUR. A zero price, or digits split by a separator as in 1,299.00,
            // leaves the currency empty.
            priceDouble2 > 0 && item.priceText.contains(currency) -> item.priceText.replace(currency, "").trim()
            else -> ""
        }

        val price3 = item.priceText.replace("[^\\d.]+".toRegex(), "")
        val priceDouble3 = try { price3.toDouble() } catch(nfe: NumberFormatException) {
            logError(nfe)
            0.0
        }

        PurchaseItem(
            url,
            label,
            category,
            priceDouble,
            currencyStr,
            priceDouble3,
            false
        )
    }
    is IapProduct -> {
        val category = if (item.isSubscription) ItemCategory.Subscription else ItemCategory.SingleCopy
        // Store products also pass periodCount and periodUnit as the last two arguments.
        PurchaseItem(
            item.productId ?: "",
            item.title ?: "",
            category,
            item.price,
            item.currency ?: "",
            item.price,
            false,
            item.periodCount,
            item.periodUnit
        )
    }
    else -> PurchaseItem("", "", ItemCategory.SingleCopy, 0.0, "", 0.0, false, null, null)
}
