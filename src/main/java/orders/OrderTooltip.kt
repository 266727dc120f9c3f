/*
 * Wraps an OrderTooltipPresenter built for the activity, fragment and view, gives it two tip keys,
 * and passes its dialog, show runnable and delayed show straight through.
 */
package orders

import android.app.Dialog
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.order.OrderTooltipPresenter
import com.evsanor.pressreader.android.ui.NewOrderFragment

/** The order screen's tips (favourites first, auto-delivery) in their dialog, shown by OrderTooltipPresenter. */
class OrderTooltip(activity: FragmentActivity?, fragment: NewOrderFragment, view: View) {

    /**
     * A null activity throws NullPointerException here, as soon as the tooltip is constructed.
     */
    private val presenter = OrderTooltipPresenter(activity!!, fragment, view).apply {
        tipKeys = arrayOf("order_favorites_invisibility", "order_autodelivery_invisibility")
    }

    val dialog: Dialog
        get() = presenter.dialog

    val showRunnable: Runnable
        get() = presenter.showRunnable

    fun showDelayed(delayMs: Long) = presenter.showDelayed(delayMs)
}
