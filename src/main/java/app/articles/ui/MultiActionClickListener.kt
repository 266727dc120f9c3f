/*
 * Handles a click by action code: 0 asks an article fragment's router to handle back, and any
 * other code adds every item of a library view model to its selection and publishes it.
 */
package app.articles.ui

import android.view.View
import com.evsanor.pressreader.android.flow.articles.ArticleFragment
import library.issues.MyLibraryViewModel

internal class MultiActionClickListener(private val action: Int, private val target: Any) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> (target as ArticleFragment).routerFragment?.handleBack()
            else -> {
                val model = target as MyLibraryViewModel
                val selected = model.selectedItems
                selected.addAll(model.allItems)
                model.selection.onNext(selected)
            }
        }
    }
}
