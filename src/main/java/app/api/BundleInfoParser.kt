/*
 * Builds a NewspaperBundleInfo from a SAX start element's attributes and adds it to the infos of
 * the bundle currently held in bundleRef.
 */
package app.api

import android.sax.StartElementListener
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle
import com.evsanor.pressreader.android.core.catalog.bundles.NewspaperBundleInfo
import parsing.NewspaperAttributes
import java.text.ParseException
import java.util.Date
import kotlin.jvm.internal.Ref
import org.xml.sax.Attributes

class BundleInfoParser(private val bundleRef: Ref.ObjectRef<Bundle?>) : StartElementListener {
    override fun start(attributes: Attributes) {
        val info = NewspaperBundleInfo().apply {

                    // This parser always sets the title to blank.
                    title = ""
                    catalogId = attributes.getValue("cid")
                    price = NewspaperAttributes.parsePrice(attributes.getValue("price"))
                    trial = NewspaperAttributes.parseBoolean(attributes.getValue("apply-to-sections"))
                    active = NewspaperAttributes.parseBoolean(attributes.getValue("is-exclude"))
                    // An unparsable issue-date falls back to the current time instead of failing
                    // the element.
                    date = try {
                        NewspaperAttributes.dateFormat.parse(attributes.getValue("issue-date"))
                    } catch (e: ParseException) {
                        Date()
                    }
                    // Text that is not exactly the name of an enum constant falls back to Empty.
                    deliveryDays = try {
                        NewspaperBundleInfo.DeliveryDays.valueOf(attributes.getValue("issue-weekdays"))
                    } catch (e: IllegalArgumentException) {
                        NewspaperBundleInfo.DeliveryDays.Empty
                    }
                }
        // Only infos whose active flag (read from is-exclude) is false are kept. Nothing is added
        // while bundleRef holds null or its infos is null.
        if (!info.active) {
            bundleRef.element?.infos?.add(info)
        }
    }
}
