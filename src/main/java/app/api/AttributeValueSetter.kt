/*
 * On element end, copies the element's text body into the shared ref, keeping null as null.
 */
package app.api

import android.sax.EndTextElementListener
import app.dialogs.MutableRef

class AttributeValueSetter(private val result: MutableRef<String?>) : EndTextElementListener {
    override fun end(body: String?) {
        result.value = body
    }
}
