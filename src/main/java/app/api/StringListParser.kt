/*
 * Collects each element's text into items once, in first-seen order, skipping null or empty bodies
 * and any value already present.
 */
package app.api

import android.sax.EndTextElementListener
import android.text.TextUtils

class StringListParser(private val items: ArrayList<String>) : EndTextElementListener {

    override fun end(body: String?) {
        val item = body ?: return
        if (!TextUtils.isEmpty(body) && !items.contains(item)) {
            items.add(item)
        }
    }
}
