/*
 * Passes a view's new size to the router's size tracker after layouts that change its width or
 * height.
 */
package flow

import android.view.View
import com.evsanor.pressreader.android.flow.base.FlowRouterFragment

class LayoutChangeListener(private val router: FlowRouterFragment) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        view: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        leftWas: Int,
        topWas: Int,
        rightWas: Int,
        bottomWas: Int
    ) {
        router.run {
            // Only reports a positive size when the dimensions actually changed
            if (top - bottom != topWas - bottomWas || (left - right) != leftWas - rightWas) {
                // Example: new bounds 0,0 to 1080,1920 after old bounds 0,0 to 1920,1080 give w
                // 1080 and h 1920, which are passed on. A move that keeps the size, or a zero
                // size, is ignored.
                val w = right - left
                if (w > 0) {
                    val h = bottom - top
                    if (h > 0) {
                        viewModel.sizeTracker.update(context, w, h)
                    }
                }
            }
        }
    }
}
