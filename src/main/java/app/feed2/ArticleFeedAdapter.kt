/*
 * Builds feed view holders. Article view types 2 and 101 to 106 get an ArticleViewHolder inflated
 * from rss_article, and every other type is passed to FeedAdapter.
 */
package app.feed2

import android.view.LayoutInflater
import android.view.ViewGroup
import app.catalog2.ParallaxViewHolder
import com.hola.ipad.stdviewer.R

class ArticleFeedAdapter : FeedAdapter() {

    override fun createViewHolder(parent: ViewGroup, viewType: Int): ParallaxViewHolder<*> {
        return when (viewType) {
            2,
            101,
            102,
            103,
            104,
            105,
            106 -> {

                val context = parent.context
                ArticleViewHolder(LayoutInflater.from(context)
                        .inflate(R.layout.rss_article, parent, false)).also {
                    // The hide rule is applied once, when the holder is created, and not again on
                    // each bind.
                    it.configureHideRule()
                }
            }
            else -> {
                super.createViewHolder(parent, viewType)
            }
        }
    }
}
