/*
 * Handles clicks inside image-gallery and text-feed fragments, chosen by kind. Kind 0 pages the
 * gallery by an offset of 1. Any other kind opens the article at the top of the text feed through
 * its flow router, with both flags set to false.
 */
package app.newspaper.listeners

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.evsanor.pressreader.android.ArticleImageGalleryFragment
import com.evsanor.pressreader.android.flow.TextViewFeedFragment
import com.evsanor.pressreader.android.flow.base.FlowRouterFragment
import com.evsanor.pressreader.android.fragment.BaseFragment

class FeedClickListener(
    private val fragment: BaseFragment,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val fragment = fragment as ArticleImageGalleryFragment
                fragment.scrollToAdjacentPage(1)
            }

            else -> {
                val fragment = fragment as TextViewFeedFragment
                // This needs a non-null recycler view with a LinearLayoutManager, or the cast
                // throws.
                val firstVisibleItemPosition =
                    (fragment.recyclerView?.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                val article = fragment.findArticleAt(firstVisibleItemPosition)
                // Nothing opens if no article sits at that position or the router fragment is not
                // a FlowRouterFragment.
                if (article != null) {
                    (fragment.routerFragment as? FlowRouterFragment)?.showArticle(
                        article,
                        false,
                        false
                    )
                }
            }
        }
    }
}
