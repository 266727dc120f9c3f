/*
 * Chooses view holders for search results by view type. Type 1 gets a section header. Types 2 and
 * 101 to 106 get an article holder built from a tablet or phone layout, depending on `tablet`. Any
 * other type goes to the parent factory.
 */
package app.catalog2

import android.view.LayoutInflater
import android.view.ViewGroup
import com.hola.ipad.stdviewer.R
import app.catalog2.SectionHeaderViewHolder.SectionHeaderFactory

class SearchViewHolderFactory(val tablet: Boolean) : FeedViewHolderFactory() {

    override fun createViewHolder2(parent: ViewGroup?, viewType: Int): ParallaxViewHolder<*> {
        return when (viewType) {
            1 -> SectionHeaderFactory.create(parent)
            2,

            101, 102, 103, 104, 105, 106 -> {
                // Tablet uses ArticleCardViewHolder, phone NewspaperPageView; inflate passes
                // false, so the view is not added to parent here.
                if (tablet) {
                    val view = LayoutInflater.from(parent?.context)
                        .inflate(R.layout.search_tablet_article, parent, false)
                    ArticleCardViewHolder(view)
                } else {
                    val view = LayoutInflater.from(parent?.context)
                        .inflate(R.layout.search_phone_article, parent, false)
                    NewspaperPageView(view)
                }
            }

            else -> super.createViewHolder2(parent,viewType)!!
        }
    }
}
