/*
 * Shows the order screen's two tooltips: a favorites-first tip placed below the action bar, and an
 * autodelivery tip pointed at the fragment's subscribe switch. Each tip is visible only when its
 * key is in the pending tips list. Dismissing records only the autodelivery key in user settings.
 */
package app.order

import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import com.facebook.login.R
import com.evsanor.pressreader.android.tooltips.ToolTipView
import com.evsanor.pressreader.android.ui.NewOrderFragment
import display.DisplayUtils
import app.ui.ViewUtils
import tips.TooltipPresenterBase

internal class OrderTooltipPresenter(activity: FragmentActivity, private val fragment: NewOrderFragment, view: View) : TooltipPresenterBase(activity, view) {


    override fun showTooltips(view: View, tips: ArrayList<String>) {
        view.run {
            // The top margin is the action bar height minus 5 × density, in pixels; for example, a
            // 112 px height at density 2 gives 112 − 10 = 102.
            val marginTop = (fragment.resources.getDimensionPixelOffset(R.dimen.abc_action_bar_default_height_material) - (5 * DisplayUtils.density)).toInt()
            val favoritesFirstTip = findViewById<ToolTipView>(com.hola.ipad.stdviewer.R.id.tipsFavorites)

            favoritesFirstTip.textView.setText(com.hola.ipad.stdviewer.R.string.tips_order_favorites_appear_first)
            // Needs both the pending tip key and favorites-first turned on.
            favoritesFirstTip.visibility = if (tips.contains("order_favorites_invisibility") && fragment.viewModel.isFavoritesFirst) View.VISIBLE else View.GONE
            favoritesFirstTip.setArrowVisibility(false, true, false, false)
            (favoritesFirstTip.container.layoutParams as LinearLayout.LayoutParams).gravity = Gravity.RIGHT

            (favoritesFirstTip.layoutParams as RelativeLayout.LayoutParams).topMargin = marginTop


            val autoDeliveryTip = findViewById<ToolTipView>(com.hola.ipad.stdviewer.R.id.tipsAutodelivery)
            autoDeliveryTip.textView.setText(com.hola.ipad.stdviewer.R.string.tips_order_autodelivery_download_when_available)
            autoDeliveryTip.visibility = if (tips.contains("order_autodelivery_invisibility")) View.VISIBLE else View.GONE

            var autodeliveryRect = Rect()
            var autodeliveryRect2 = Rect()
            // Without a subscribe switch both rects stay empty, so the tip gets no anchor area.
            fragment.subscribeSwitch?.let {
                ViewUtils.computeViewRect(autodeliveryRect, autodeliveryRect2, it)
            }

            if (!DisplayUtils.isTabletDisplay()) {
                // On phones the text width is capped at 90% of the switch rect, so 200 px gives
                // 180, over at most three lines.
                autoDeliveryTip.textView.width = (0.9f * autodeliveryRect.width()).toInt()
                autoDeliveryTip.textView.maxLines = 3
            }

            autoDeliveryTip.show(arrayListOf(), autodeliveryRect, autodeliveryRect2,
                    arrayOf(ToolTipView.TooltipArrowPosition.Right, ToolTipView.TooltipArrowPosition.BottomEnd))


        }

    }


    override fun dismissAutodeliveryTip(tips: ArrayList<String>) {
        fragment.userSettings.dismissTips(tips, arrayOf("order_autodelivery_invisibility"))
    }

}
