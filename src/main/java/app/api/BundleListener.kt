/*
 * Builds one Bundle for each bundle start element from its attributes and numbers it from a shared
 * counter. It also publishes the bundle in a shared reference so that listeners on nested elements
 * can fill it in. Only bundles whose status attribute parses to 1 are added to the result list.
 * Every bundle, kept or not, becomes the current one and uses up a counter value.
 */
package app.api

import android.sax.StartElementListener
import app.logging.Logger
import app.parsing.ValueParsing
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle
import java.text.ParseException
import java.util.Date
import kotlin.jvm.internal.Ref
import org.xml.sax.Attributes

class BundleListener(
        private val bundleRef: Ref.ObjectRef<Bundle?>,
        private val service: Service,
        private val order: Ref.LongRef,
        private val bundles: ArrayList<Bundle>
) : StartElementListener {

    override fun start(attrs: Attributes?) {
        if (attrs == null) {
            return
        }
        val b = Bundle()
        b.serviceId = service.id
        b.ownerId = attrs.getValue("product-id")
        b.productCode = attrs.getValue("app-product-id")
        b.name = attrs.getValue("product-name")
        try {
            // An unknown or missing product-type makes valueOf throw; the bundle then falls back
            // to Undefined and the error is logged at debug level.
            b.kind = Bundle.PrepaidMode.valueOf(attrs.getValue("product-type"))
        } catch (e: Exception) {
            Logger.debug(e)
            b.kind = Bundle.PrepaidMode.Undefined
        }
        try {
            // Picks the BundleType whose value equals the content-type number. A missing or
            // non-numeric attribute, or a number that no type carries, throws, and the bundle
            // falls back to Undefined without logging.
            b.type = Bundle.BundleType.values().first { it.value ==  attrs.getValue("content-type").toInt() }
        } catch (e: Exception) {
            b.type = Bundle.BundleType.Undefined
        }
        // Joins the number and unit text as they stand, for example "3" and "month" give "3month".
        b.startOffset = attrs.getValue("issue-date-from") + attrs.getValue("issue-date-from-type")
        b.period = attrs.getValue("issue-date-to") + attrs.getValue("issue-date-to-type")
        // Outside any try block, so a missing or non-numeric issue-date-to throws out of start.
        b.defaultIssueCount = attrs.getValue("issue-date-to").toInt()
        b.periodUnit = attrs.getValue("issue-date-to-type")
        b.autoRenew = ValueParsing.parseBoolean(attrs.getValue("is-flexible"))
        b.available = ValueParsing.parseBoolean(attrs.getValue("is-renewable"))
        b.isPrepaid = ValueParsing.parseBoolean(attrs.getValue("is-renewable-in-appstore"))
        b.isTrial = ValueParsing.parseBoolean(attrs.getValue("is-subscription"))
        b.expiryDate = try {
            // An unparseable date falls back to the current time rather than failing the bundle.
            ValueParsing.dateFormat.parse(attrs.getValue("bundle-start-date"))
        } catch (e: ParseException) {
            Date()
        }
        b.sortOrder = ValueParsing.parseIntOrDefault(10, 0, attrs.getValue("issues-limit"))
        b.currencyCode = attrs.getValue("prepaid-issues-expired-after")
        b.countryCode = attrs.getValue("itunes-product-id")
        b.storeSku = attrs.getValue("currency")
        b.priceText = attrs.getValue("bundle-price")
        b.trialIssues = ValueParsing.parseIntOrDefault(10, 0, attrs.getValue("status"))
        b.includesAllCatalogs = ValueParsing.parseBoolean(attrs.getValue("is-unlimited"))
        // Post-increment: the first bundle gets 0, the next 1, and so on, counting every bundle
        // element, including those not kept.
        b.bundleId = order.element++
        if (b.trialIssues == 1) {
            bundles.add(b)
        }
        // Set even for bundles left out of the list, so nested cid items still attach to the
        // bundle they belong to.
        bundleRef.element = b
    }
}
