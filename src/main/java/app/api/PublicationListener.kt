/*
 * Adds one CatalogIssue for each item element to the bundleItems of the user bundle held in the
 * shared reference, tagged with the service id. Nothing is added when no bundle is current or its
 * bundleItems is null.
 */
package app.api

import android.sax.StartElementListener
import app.bundles.UserBundleProduct
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.CatalogIssue
import kotlin.jvm.internal.Ref
import org.xml.sax.Attributes

class PublicationListener(
        private val current: Ref.ObjectRef<UserBundleProduct?>,
        private val service: Service
) : StartElementListener {

    override fun start(attrs: Attributes) {
        current.element?.bundleItems?.apply {
            val item = CatalogIssue()
            item.serviceId = service.id
            item.title = attrs.getValue("publication-name")
            item.cid = attrs.getValue("publication-cid")
            add(item)
        }
    }
}
