/*
 * Runs the callback each time the view tree reports a scroll change.
 */
package app.ui.callbacks

import android.view.ViewTreeObserver

class GradientScrollListener(
    private val callback: Function0<Unit>,
) : ViewTreeObserver.OnScrollChangedListener {
    override fun onScrollChanged() {
        callback()
    }
}
