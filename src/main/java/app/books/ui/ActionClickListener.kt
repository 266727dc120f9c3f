/*
 * Routes a click to one of two actions picked by the integer type given at construction, and casts
 * the untyped target to match. Type 0 opens the catalog filtered to just-added books from a books
 * list item. Every other value anchors the fragment's article popup to the clicked view and shows
 * its text options.
 */
package app.books.ui

import android.view.View
import app.reading.actions.ArticleActionsPopup as ArticleMenuPopup
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.books.BooksListItemView
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.core.catalog.NewspaperFilterFactory
import com.evsanor.pressreader.android.flow.TextViewFeedFragment

class ActionClickListener(
    private val type: Int,
    private val target: Any
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Each branch casts target without checking it, so a mismatched pair throws
        // ClassCastException on click, for example type 0 with a TextViewFeedFragment.
        when (type) {
            // When the item view has no listener, the safe call skips openCatalog and the click
            // does nothing.
            0 -> {
                (target as BooksListItemView).let { booksListItemView ->
                    booksListItemView.listener?.openCatalog(
                        NewspaperFilterFactory.create(
                            booksListItemView.context.getString(R.string.just_added),
                            NewspaperFilter.NewspaperFilterOptions(
                                NewspaperFilter.NewspaperFilterOptions.NewspaperFilterType.JUST_ADDED
                            )
                        )
                    )
                }
            }
            else -> {
                (target as TextViewFeedFragment).let { textViewFeedFragment ->
                    checkNotNull(view)
                    val location = IntArray(2)
                    val translationAvailable = textViewFeedFragment.isTranslationAvailable()
                    view.getLocationOnScreen(location)
                    // The popup is reconfigured on every click: it is anchored to the clicked
                    // view, the top bar and share are hidden, and text mode is switched on.
                    // Translation availability is read once, so the option and the showTextOptions
                    // argument always agree.
                    val popup = textViewFeedFragment.articleMenuPopupDelegate.value as ArticleMenuPopup
                    popup.anchor = view
                    popup.options.showTopBar = false
                    popup.options.showShare = false
                    popup.options.textMode = true
                    popup.options.translationAvailable = translationAvailable
                    popup.showTextOptions(translationAvailable)
                }
            }
        }
    }
}
