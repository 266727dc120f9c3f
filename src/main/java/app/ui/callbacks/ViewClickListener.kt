/*
 * Sends a view click to one of six actions picked by a type code, casting the target to whatever
 * that action needs. The actions cover email consent, a toolbar title tap, closing payment
 * options, expanding an article, the comments action button and clearing a search.
 */
package app.ui.callbacks

import android.app.Activity
import android.view.View
import com.evsanor.pressreader.android.accounts.authorization.fragments.EmailConsentFragment
import com.evsanor.pressreader.android.newspaperview.PageViewToolbar
import com.evsanor.pressreader.android.paymentflow.fragment.PaymentOptionsFragment
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView
import com.evsanor.pressreader.android.reading.nativeflow.comments.AddCommentView
import com.evsanor.pressreader.android.reading.nativeflow.comments.CommentsThreadView
import com.evsanor.pressreader.android.view.SearchView
import events.ToolbarEvent.ToolbarItemType
import app.ui.SearchClearAction
import utils.AccessUtils

class ViewClickListener(
    private val type: Int,
    private val target: Any
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                val fragment = target as EmailConsentFragment
                // The result is set before the listener is told, so a fragment without a
                // ConsentListener still gets its result set.
                fragment.setResult(Activity.RESULT_OK, null)
                (fragment.findListener() as? EmailConsentFragment.ConsentListener)?.onConsentAction()
            }

            1 -> {
                // The title task is posted through PageViewToolbar with no argument.
                PageViewToolbar.postTask(ToolbarItemType.Title, null)
            }

            2 -> {
                val fragment = target as PaymentOptionsFragment
                fragment.dismiss()
            }

            3 -> {
                val view = target as ArticleDetailsView
                // Expands a preview that is truncated, or text-mode content that can expand and is
                // not expanded yet; && binds tighter than ||, so the two cases are separate.
                if (view.isPreview() && view.isTruncated() || view.isTextMode() && view.article.content.expandable && !view.isExpanded()) {
                    view.expand()
                }
            }

            4 -> {
                val view = target as CommentsThreadView
                // The same button submits while the add-comment form is showing. Otherwise it
                // opens the form if the service allows access, and if not, it asks for sign-in.
                if (view.contentSwitcher.getCurrentView() is AddCommentView) {
                    view.commentsListener.submitComment()
                } else {
                    if (!AccessUtils.isAccessAllowed(view.service)) {
                        view.authListener.onAuthRequired()
                    } else {
                        // The new comment is started before the form is shown.
                        view.commentsListener.startNewComment(null)
                        view.showAddComment()
                    }
                }
            }

            else -> {
                val searchView = target as SearchView
                searchView.searchEditText.clearFocus()
                searchView.hideKeyboard()
                // Posting puts the clear action behind this click on the container's queue, so it
                // runs after the text is emptied below.
                searchView.container.post(SearchClearAction(searchView))
                searchView.searchEditText.setText("")
            }
        }
    }
}
