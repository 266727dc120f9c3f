/*
 * Wraps a library view model as a feed row with a fixed row type and no key.
 */
package viewmodel.items

import feed.FeedItemModel
import library.issues.MyLibraryViewModel

class VmModelItem(val vmmodel: MyLibraryViewModel) : FeedItemModel {
    /** The library the row shows (DownloadedView.loadPublications). */
    val publications: MyLibraryViewModel
        get() = vmmodel

    override fun getKey(): String? = null
    /**
     * The row id comes from the object's own hash code, so it is not stable between instances.
     */
    override fun getItemId(): Long = hashCode().toLong()
    override fun getType(): Int = 1002
}
