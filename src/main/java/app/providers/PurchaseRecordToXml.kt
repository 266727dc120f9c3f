/*
 * Converts a Play Billing history record into one XML purchase element holding the product id, the
 * token and the purchase time in milliseconds.
 */
package app.providers

import com.android.billingclient.api.PurchaseHistoryRecord
import org.json.JSONObject

object PurchaseRecordToXml : Function1<PurchaseHistoryRecord, String> {
    public override operator fun invoke(param: PurchaseHistoryRecord): String {
        val skus: ArrayList<String> = ArrayList(param.products)
        // Only the first product is used. A record with no products throws
        // IndexOutOfBoundsException.
        val skuPurchaseList: String = skus[0]
        val jsonObject: JSONObject = JSONObject(param.originalJson)
        // Reads "token" first, then "purchaseToken", and gives an empty string if neither is
        // present.
        val purchaseToken: String = jsonObject.optString("token", jsonObject.optString("purchaseToken"))
        val purchaseTimeMillis: Long = jsonObject.optLong("purchaseTime")
        return "<purchase><product-id>${skuPurchaseList}</product-id><token>${purchaseToken}</token><purchase-time>${purchaseTimeMillis}</purchase-time></purchase>"
    }
}
