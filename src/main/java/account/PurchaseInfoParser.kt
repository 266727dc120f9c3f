/*
 * Turns a purchase-info tree into an IssueAccessStatus. It reads the balance from the user's
 * active bundles, the result code and formatted price from the issue node, and one IapProduct from
 * each child of the products node. Every value is read from node attributes as strings.
 */
package account

import com.evsanor.pressreader.android.iap.IapProduct
import access.IssueAccessStatus
import app.tree.TreeNode

object PurchaseInfoParser {

    @JvmStatic
    fun parsePurchaseInfo(node: TreeNode): IssueAccessStatus {
        // Bundles that still carry a balance and have not expired
        val activeBundles = node.getChild("user-bundles")
            .children.filter {
                it.attributes.containsKey("balance") && it.attributes["is-expired"] == "0"
            }
        // Only the last active bundle counts. With active balances 5 and then 3, balance is 3;
        // with no active bundle it is 0.
        val balance = activeBundles.let {
                if (it.isNotEmpty()) {
                    it.last().attributes["balance"]?.toInt() ?: 0
                } else 0
            }

        val result = node.getChild("issue").attributes["result"]
        // Result "0" sets isEnoughBalance and "10" sets addCredits. Any other value, or none,
        // leaves both false.
        val isEnoughBalance = result == "0"
        val addCredits = result == "10"
        val priceFormatted = node.getChild("issue").attributes["price-formatted"]
        // A flag is true only when it is exactly "1", so a missing flag reads false. Name, sku,
        // back-issues and bundle id pass on as read and may be null.
        val products = node.getChild("products").children.map {
            with(it.attributes) {
                IapProduct(
                    this["product-name"],
                    this["sku"],
                    this["back-issues"],
                    this["internal-bundle-id"],
                    this["is-subscription"] == "1",
                    this["non-consumable"] == "1",
                    this["is-renewable"] == "1"
                )
            }
        }.toMutableList()

        // The fifth argument is whether any active bundle exists, whatever its balance.
        return IssueAccessStatus(
            isEnoughBalance,
            addCredits,
            products,
            balance,
            activeBundles.isNotEmpty(),
            priceFormatted
        )
    }
}
