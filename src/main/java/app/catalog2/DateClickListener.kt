/*
 * On click, reports the section header, the holder's date view, the section id and the date to the
 * listener. The listener must be an ArticleListenerImpl and the model a DatedSectionModel, or the
 * casts throw.
 */
package app.catalog2

import android.view.View
import feeditems.DatedSectionModel
import feed.SectionModel
import listeners.ArticleListener
import listeners.ArticleListenerImpl

        class DateClickListener(
            private val listener: ArticleListener,
            private val model: SectionModel,
            private val holder: ArticleItemViewHolder
        ) : View.OnClickListener {
            override fun onClick(v: View) {
                (listener as ArticleListenerImpl).onDateClick(model.header, holder.dateView,
                    (model as DatedSectionModel).sectionId, (model as DatedSectionModel).date
                )
            }
        }
