/*
 * On element start, records the name attribute (null when absent) in the shared ref, where an
 * end-text listener holding the same ref can read it.
 */
package app.api

import android.sax.StartElementListener
import app.dialogs.MutableRef
import org.xml.sax.Attributes

class AttributeNameSetter(private val currentAttribute: MutableRef<String?>) : StartElementListener {
    override fun start(attributes: Attributes) {
        currentAttribute.value = attributes.getValue("name")
    }
}
