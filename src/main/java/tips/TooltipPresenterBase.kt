package tips

import android.app.Activity
import android.app.Dialog
import android.view.View
import app.di2.AppContainer
import mainthread.MainThread

/**
 * A screen's first-use tips in a dialog over it: showDelayed asks for them a moment later; those of
 * tipKeys the user has not dismissed yet are placed by showTooltips and shown. Closing the dialog
 * dismisses the auto-delivery tip (dismissAutodeliveryTip).
 */
abstract class TooltipPresenterBase(@JvmField val activity: Activity, @JvmField val view: View) {

    /** The tips this screen has. */
    var tipKeys: Array<String> = emptyArray()

    private val shownTips = ArrayList<String>()

    val dialog: Dialog = Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar).apply {
        setContentView(view)
        setOnDismissListener { dismissAutodeliveryTip(shownTips) }
    }

    val showRunnable = Runnable { show() }

    abstract fun showTooltips(view: View, tips: ArrayList<String>)

    abstract fun dismissAutodeliveryTip(tips: ArrayList<String>)

    fun showDelayed(delayMs: Long) {
        MainThread.init()
        MainThread.handler.removeCallbacks(showRunnable)
        MainThread.handler.postDelayed(showRunnable, delayMs)
    }

    fun show() {
        if (activity.isFinishing || dialog.isShowing) return
        val tips = ArrayList<String>()
        AppContainer.getInstance().getSettings().filterShownTips(tips, tipKeys)
        if (tips.isEmpty()) return
        shownTips.clear()
        shownTips.addAll(tips)
        showTooltips(view, tips)
        view.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }
}
