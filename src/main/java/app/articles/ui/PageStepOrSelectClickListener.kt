/*
 * Handles a click by action code: 0 moves an article pager one page back, or forward when the
 * fragment is reversed, and any other code turns on a library view model's selection mode.
 */
package app.articles.ui

import android.view.View
import com.evsanor.pressreader.android.flow.articles.ArticleFragment
import library.issues.MyLibraryViewModel

internal class PageStepOrSelectClickListener(private val action: Int, private val target: Any) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                val page = target as ArticleFragment
                val index = if (page.isReversed) 1 else -1
                val currentItem = page.articleContent.viewPager.currentItem
                page.navigating = true
                page.articleContent.viewPager.setCurrentItem(currentItem + index, true)
            }
            else -> (target as MyLibraryViewModel).setSelectionMode(true)
        }
    }
}
