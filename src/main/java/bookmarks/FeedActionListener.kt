package bookmarks

import collection.CollectionAdapter
import com.evsanor.pressreader.android.flow.TextViewFeedFragment

/**
 * Told by a feed adapter that a load ended. Kind 0 needs a TextViewFeedFragment, whose empty
 * state (placeholder, translation state, scroll to the page read) follows the load.
 */
class FeedActionListener(private val kind: Int, private val target: Any) : CollectionAdapter.LoadListener {
    override fun onLoaded(hasError: Boolean) {
        when (kind) {
            0 -> (target as TextViewFeedFragment).updateEmptyState(hasError)
        }
    }
}
