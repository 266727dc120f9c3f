package com.evsanor.pressreader.android.core.layout.expunges

import android.sax.Element
import app.library.MyLibraryItem

/**
 * Reads the expunges (articles withdrawn from the issue after it was published) of an activation
 * answer into the item: the element's "Version" attribute becomes the item's expunge version,
 * which is part of its page URLs.
 */
class ExpungesInit(val item: MyLibraryItem, element: Element) {
    init {
        element.setStartElementListener { attributes ->
            val version = attributes.getValue("Version") ?: attributes.getValue("version")
            if (version != null) {
                item.expungeVersion = version
            }
        }
    }
}
