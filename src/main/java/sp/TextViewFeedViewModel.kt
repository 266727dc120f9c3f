package sp

import android.view.View

/** The text view's host as its page sees it: the actions it offers and its clicks. */
interface TextViewFeedViewModel {
    fun getActionsConfig(): TextViewFeedState

    fun onViewClicked(v: View)
}
