/*
 * On detach, removes the holder's layout listener from its expand button so it stops firing for
 * that view; attach does nothing.
 */
package app.catalog2

import android.view.View

class DetachCleanupListener (
    private val holder: NewspaperPageView
) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
    }

    override fun onViewDetachedFromWindow(v: View) {
        holder.expandButton.removeOnLayoutChangeListener(holder.layoutListener)
    }
}
