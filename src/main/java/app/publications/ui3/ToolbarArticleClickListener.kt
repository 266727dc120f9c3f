/*
 * Routes a click to one of two handlers chosen by kind, casting the view and data to the types
 * that branch needs; a mismatch throws ClassCastException.
 */
package app.publications.ui3

import android.view.View
import android.view.ViewGroup
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.view.PublicationsToolbar
import com.evsanor.pressreader.android.reading.nativeflow.views.ArticleToolsBlock

// kind 0 handles a toolbar filter click, any other value an article tool click.
class ToolbarArticleClickListener(
    val kind: Int, val view: ViewGroup, val data: Any
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val toolbar = view as PublicationsToolbar
                val filter = data as NewspaperFilter
                // With no filter listener set, the click is ignored.
                toolbar.filterListener?.onFilterSelected(filter)
            }
            else -> {
                ArticleToolsBlock.onToolClick(view as ArticleToolsBlock, data as ArticleToolsBlock.ToolItem)
            }
        }
    }
}
