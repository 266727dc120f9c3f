package viewmodel.items

import feed.FeedItemModel
import library.issues.MyLibraryViewModel

/**
 * itemId comes from this instance's identity hashCode, so each wrapper gets its own id.
 */
class VmModelItem(val vmmodel: MyLibraryViewModel) : FeedItemModel {
    override val title: String? = null
    override val itemId: Long = hashCode().toLong()
    override val type: Int = 1002
}
