/*
 * Runs the callback before every draw pass and returns true so that the draw goes ahead.
 */
package app.ui.callbacks

import android.view.ViewTreeObserver

class GradientPreDrawListener(
    private val callback: Function0<Unit>,
) : ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        callback()
        return true
    }
}
