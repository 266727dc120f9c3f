/*
 * Chooses and builds the view holder for each row of a bookmarks list from its view type, and
 * hands any type it does not handle to the inherited factory. Type 1 is the shared section header,
 * type 8 a page-set row, and the article types get single-article or single-image holders that
 * have configureHideRule applied before they are returned.
 */
package app.catalog2

import android.view.LayoutInflater
import android.view.ViewGroup
import app.articles.viewholders.ImageContainerViewHolder
import app.articles.viewholders.SingleArticleViewHolder
import com.hola.ipad.stdviewer.R

class BookmarkViewHolderFactory : FeedViewHolderFactory() {
    override fun createViewHolder(parent: ViewGroup, viewType: Int): ParallaxViewHolder<*> {
        when (viewType) {
            1 -> return SectionHeaderViewHolder.SectionHeaderFactory.create(parent)
            8 ->
                return ArticleViewHolder(LayoutInflater.from(parent?.context)
                        .inflate(R.layout.article_flow_bookmarks_page_set_item_view, parent, false))
            // Types 2 and 101 to 106 share the bookmark article layout, except 104, which takes
            // the one-image layout below.
            2, 101, 102, 103, 105, 106 -> {
                val holder = SingleArticleViewHolder(LayoutInflater.from(parent?.context)
                        .inflate(R.layout.article_native_bookmarks_item_view, parent, false))
                holder.configureHideRule()
                return holder
            }
            104 -> {
                val holder = ImageContainerViewHolder(LayoutInflater.from(parent?.context)
                        .inflate(R.layout.article_native_bookmarks_one_image_item_view, parent, false))
                holder.configureHideRule()
                return holder
            }
        }
        // Any type not matched above, including unknown ones, is built by the base factory.
        return super.createViewHolder(parent, viewType)
    }
}
