/*
 * Creates a UserBundleProduct for each user-bundle start element, adds it to the shared results
 * list and makes it the current bundle. PublicationListener then attaches the following items to
 * that bundle. The product wraps a BundleProduct built from the same attributes, plus a status
 * code looked up by name.
 */
package app.api

import android.sax.StartElementListener
import app.bundles.UserBundleProduct
import app.bundles.ops.BundleStatusCode
import app.logging.Logger
import app.parsing.ValueParsing
import com.evsanor.pressreader.android.core.purchase.BundleProduct
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.jvm.internal.Ref
import org.xml.sax.Attributes

class UserProductListener(
        private val results: ArrayList<UserBundleProduct>,
        private val current: Ref.ObjectRef<UserBundleProduct?>
) : StartElementListener {

    override fun start(attrs: Attributes) {
        // Integer.valueOf and BundleStatusCode.valueOf are not guarded: a missing or malformed id,
        // or an unknown status-name, throws out of start, and nothing is added or made current.
        val product = UserBundleProduct(
            Integer.valueOf(attrs.getValue("user-product-id")),
            BundleProduct(
                    Integer.valueOf(attrs.getValue("product-id")),
                    attrs.getValue("product-name"),
                    "1" == attrs.getValue("is-subscription"),
                    "1" == attrs.getValue("is-consumable"),
                    "1" == attrs.getValue("is-auto-renewable"),
                    attrs.getValue("formatted-bundle-price"),
                    BundleProduct.Period(
                            ValueParsing.parseIntOrDefault(10, 1, attrs.getValue("issue-date-to")),
                            attrs.getValue("issue-date-to-type")
                    )
            ),
            BundleStatusCode.valueOf(attrs.getValue("status-name"))
        )

        // getIndex returns -1 for an absent attribute, so renewDate is set only when renew-date
        // exists; a malformed date is logged at debug level and leaves it unset.
        if (attrs.getIndex("renew-date") >= 0) {
            try {
                product.renewDate = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(attrs.getValue("renew-date"))
            } catch (e: ParseException) {
                Logger.debug(e)
            }
        }

        results.add(product)
        // Set after adding, so items that follow attach to the product now at the end of results.
        current.element = product
    }
}
