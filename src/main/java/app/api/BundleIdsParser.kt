/*
 * Appends every comma-separated id from an element's bundleIds attribute to the given list.
 * Elements without that attribute add nothing, and duplicates are kept.
 */
package app.api

import android.sax.StartElementListener
import org.xml.sax.Attributes

class BundleIdsParser(private val bundleInGroups: MutableList<in String>) : StartElementListener {
    override fun start(attributes: Attributes) {
        attributes.getValue("bundleIds")?.let {
            bundleInGroups.addAll(it.split(","))
        }
    }
}
