/*
 * Detach listener for a card's title view: attaching does nothing, while detaching removes the
 * title and description layout listeners the card holds.
 */
package app.catalog2

import android.view.View

internal class AttachStateListener(private val owner: ArticleCardViewHolder) : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(v: View) {
    }

    override fun onViewDetachedFromWindow(v: View) {
        owner.titleView.removeOnLayoutChangeListener(owner.titleListener)
        owner.descriptionView?.also { it.removeOnLayoutChangeListener(owner.descriptionListener) }
    }
}
