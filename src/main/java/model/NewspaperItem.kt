package model

import com.evsanor.pressreader.android.core.catalog.CatalogIssue

/** A catalog newspaper as an item of a list of thumbnails. */
class NewspaperItem(@JvmField val newspaper: CatalogIssue) {
    val cid: String?
        get() = newspaper.cid
}
