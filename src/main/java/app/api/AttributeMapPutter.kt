/*
 * On an element's end text, stores the body in the map under the name held in the shared ref. A
 * null body makes the !! throw.
 */
package app.api

import android.sax.EndTextElementListener
import app.dialogs.MutableRef

class AttributeMapPutter(private val currentAttribute: MutableRef<String?>,
                         private val result: MutableMap<String?, String>) : EndTextElementListener {
    override fun end(body: String?) {
        result.put(currentAttribute.value, body!!)
    }
}
