/*
 * Handles a click by action code: 0 moves an article pager one page forward, and any other code
 * empties a library view model's selection and publishes the empty set.
 */
package app.articles.ui

import android.view.View
import com.evsanor.pressreader.android.flow.articles.ArticleFragment
import library.issues.MyLibraryViewModel

internal class PageStepOrClearClickListener(private val action: Int, private val target: Any) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                val page = target as ArticleFragment
                // In a reversed pager, forward means index minus one. navigating is set before the
                // move and is reset by ArticleUpdateRunnable.
                val index = if (page.isReversed) -1 else 1
                val currentItem = page.articleContent.viewPager.currentItem
                page.navigating = true
                page.articleContent.viewPager.setCurrentItem(currentItem + index, true)
            }
            else -> {
                val model = target as MyLibraryViewModel
                val selected = model.selectedItems
                selected.clear()
                model.selection.onNext(selected)
            }
        }
    }

}
