package app.tooltips

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import app.di2.AppContainer
import app.util.CloseableUtils

/**
 * Shows a screen's first-use tips in a popup over the whole window. display(delay) asks for them a
 * moment later: a subclass lists the tips still due (prepareTips), places their views in the
 * container (updateVisibility), and the popup shows them until tapped or for a few seconds. Tips
 * shown are not shown again.
 */
abstract class TooltipPresenterBase(@JvmField val activity: Activity, @JvmField val container: View) {

    @JvmField
    val popupWindow: PopupWindow = PopupWindow(container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

    /** The tips in the popup now. */
    private val shownTips = ArrayList<String>()

    /** Hides the popup; posted when it shows, removed when its screen closes. */
    @JvmField
    val hideRunnable: Runnable = Runnable { dismiss() }

    /** Shows the due tips; posted by display/schedule, removed when its screen closes. */
    @JvmField
    val showRunnable: Runnable = Runnable { show() }

    init {
        container.setOnClickListener { dismiss() }
        popupWindow.setOnDismissListener {
            AppContainer.getInstance().getSettings().dismissTips(shownTips, shownTips.toTypedArray())
        }
    }

    /** Tips may show while the screen is alive and no tip popup is up. */
    open fun canShow(): Boolean = !activity.isFinishing && !popupWindow.isShowing

    /** Adds the tips due on this screen to tips, and keeps only those that can be placed. */
    abstract fun prepareTips(tips: ArrayList<String>)

    /** Shows in view the tips listed and hides the others. */
    abstract fun updateVisibility(view: View, tips: ArrayList<String>)

    /** Shows the due tips after delayMs, replacing a show already asked for. */
    fun display(delayMs: Long) {
        CloseableUtils.ensureHandler()
        CloseableUtils.handler.removeCallbacks(showRunnable)
        CloseableUtils.handler.postDelayed(showRunnable, delayMs)
    }

    /** Shows the due tips after delayMs as well, keeping a show already asked for. */
    fun schedule(delayMs: Long) {
        CloseableUtils.ensureHandler()
        CloseableUtils.handler.postDelayed(showRunnable, delayMs)
    }

    fun show() {
        if (!canShow()) {
            return
        }
        val tips = ArrayList<String>()
        prepareTips(tips)
        if (tips.isEmpty()) {
            return
        }
        updateVisibility(container, tips)
        shownTips.clear()
        shownTips.addAll(tips)
        popupWindow.showAtLocation(activity.window.decorView, Gravity.NO_GRAVITY, 0, 0)
        CloseableUtils.ensureHandler()
        CloseableUtils.handler.removeCallbacks(hideRunnable)
        CloseableUtils.handler.postDelayed(hideRunnable, HIDE_DELAY_MS)
    }

    fun dismiss() {
        if (popupWindow.isShowing) {
            popupWindow.dismiss()
        }
    }

    companion object {
        const val HIDE_DELAY_MS = 5000L
    }
}
