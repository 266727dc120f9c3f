package kl

import android.view.View
import android.view.ViewTreeObserver
import com.evsanor.pressreader.android.flow.dataprovider.DataProviderFragment

/**
 * Runs once the data provider screen's title holder is laid out: the collapsing toolbar keeps at
 * least the title's height, so the title stays in view when the list scrolls the header away.
 * It then stops listening.
 */
class LayoutListener(
    private val fragment: DataProviderFragment,
    private val view: View
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        val holder = fragment.llHolder
        holder.viewTreeObserver.removeOnGlobalLayoutListener(this)
        val height = holder.height
        if (height > 0) {
            fragment.lCollapsingToolbar.minimumHeight = height
        }
        view.requestLayout()
    }
}
