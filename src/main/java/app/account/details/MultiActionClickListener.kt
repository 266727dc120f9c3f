/*
 * Holds an untyped target and chooses an action by tag on click. Tag 0 sends Help to account
 * details, 1 applies the new-releases filter for a books list row, and 2 shows a text feed dialog
 * built from a view's context. Tag 3 dismisses a copy-article dialog, and any other tag sends the
 * About screen back through its router. Each branch casts the target, so tag and target type must
 * match.
 */
package app.account.details

import android.view.View
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.accounts.settings.fragment.details.AccountDetailsAction
import com.evsanor.pressreader.android.accounts.settings.fragment.details.AccountDetailsFragment
import com.evsanor.pressreader.android.books.BooksListItemView
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.core.catalog.NewspaperFilterFactory
import com.evsanor.pressreader.android.reading.nativeflow.dialog.CopyArticleDialog
import com.evsanor.pressreader.android.reading.nativeflow.dialog.CopyArticleView
import com.evsanor.pressreader.android.ui.about.AboutFragment
import copyarticle.DialogHolder
import feeddialogs.TextViewFeedDialog

public class MultiActionClickListener(public val tag: Int, public val target: Any) :
    View.OnClickListener {
    public override fun onClick(view: View) {
        val target = target
        when (tag) {
            0 -> {
                val fragment = target as AccountDetailsFragment

                fragment.handleAction(AccountDetailsAction.Help)
            }

            1 -> {
                val layout = target as BooksListItemView
                val callback = layout.callback
                // Without a callback the click is ignored.
                if (null != callback) {
                    val type = NewspaperFilter.NewspaperFilterOptions.NewspaperFilterType.NEWS_RELEASES
                    // The filter is named from the new_releases string and typed NEWS_RELEASES.
                    callback.onFilterSelected(
                        NewspaperFilterFactory.create(
                            layout.context.getString(R.string.new_releases),
                            NewspaperFilter.NewspaperFilterOptions(type)
                        )
                    )
                }
            }

            2 -> {
                val tv = target as View
                val c = tv.context
                val menu = TextViewFeedDialog(c)
                menu.show()
            }

            3 -> {
                val holder = target as CopyArticleView.Holder
                // The holder must also be a DialogHolder whose dialog is a CopyArticleDialog, or
                // the cast throws.
                val dialogFragment = (holder as DialogHolder).dialog as CopyArticleDialog
                dialogFragment.dismiss()
            }

            else -> {
                val fragment = target as AboutFragment
                // If the About fragment has no router fragment, nothing happens.
                fragment.routerFragment?.handleBack()
            }
        }
    }
}
