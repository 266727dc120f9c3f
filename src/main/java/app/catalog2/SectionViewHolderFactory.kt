/*
 * Builds feed view holders. Type 1 gets the section header, every other type comes from the base
 * factory, and the article types 2 and 101 to 106 then get configureHideRule applied.
 */
package app.catalog2

import android.view.ViewGroup
import app.catalog2.SectionHeaderViewHolder.SectionHeaderFactory

class SectionViewHolderFactory : FeedViewHolderFactory() {

    override fun createViewHolder(parent: ViewGroup, viewType: Int): ParallaxViewHolder<*> {
        // view type 1 is the section header
        if (viewType == 1) {
            return SectionHeaderFactory.create(parent)
        }
        val holder = super.createViewHolder(parent, viewType)
        when (viewType) {
            2, 101, 102, 103, 104, 105, 106 -> {
                holder.configureHideRule()
            }
        }
        return holder
    }
}
