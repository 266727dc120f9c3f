/*
 * Picks a click action by tag on an untyped target. Tag 0 sends Upgrade to account details, and 1
 * shows a text feed's translation dialog. Tag 2 selects a copy-article text view's whole text,
 * then long-clicks it. Any other tag dispatches Feedback to the About view model.
 */
package app.account.details

import android.text.Selection
import android.text.Spannable
import android.view.View
import com.evsanor.pressreader.android.accounts.settings.fragment.details.AccountDetailsAction
import com.evsanor.pressreader.android.accounts.settings.fragment.details.AccountDetailsFragment
import com.evsanor.pressreader.android.flow.TextViewFeedFragment
import com.evsanor.pressreader.android.reading.nativeflow.dialog.CopyArticleView
import com.evsanor.pressreader.android.ui.about.AboutFragment
import com.evsanor.pressreader.android.ui.about.AboutAction

public class OptionClickListener(public val tag: Int, public val target: Any) :
    View.OnClickListener {
    public override fun onClick(view: View) {
        val target = target
        when (tag) {
            0 -> {
                val fragment = target as AccountDetailsFragment

                fragment.handleAction(AccountDetailsAction.Upgrade)
            }

            1 -> {
                val fragment = target as TextViewFeedFragment
                fragment.showTranslationDialog()
            }

            2 -> {
                val textView = (target as CopyArticleView).textView
                // Selecting everything first means the long click acts on the whole text. The cast
                // fails if the text is not a Spannable.
                Selection.selectAll(textView.getText() as Spannable)
                textView.performLongClick()
            }

            else -> {
                val fragment = target as AboutFragment

                fragment.getViewModel().dispatch(AboutAction.Feedback)
            }
        }
    }
}
