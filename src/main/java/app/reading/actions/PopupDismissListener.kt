package app.reading.actions

import android.widget.PopupWindow

/** The article tools popup closed: the requests it started (collections, social info) are dropped. */
class PopupDismissListener(private val presenter: ArticleDetailsPresenter) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        presenter.subscriptions.clear()
    }
}
