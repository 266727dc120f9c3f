package app.sync

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/**
 * A view that goes through its steps one at a time: transition leaves a step (hides it, fading
 * when animated) and then runs what comes next; finish closes the whole view.
 */
open class SyncManager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /** The step shown now; null before the first and after finish. */
    @JvmField
    var currentStep: View? = null

    fun transition(step: View?, next: Runnable, animated: Boolean) {
        if (step == null) {
            next.run()
        } else if (animated) {
            step.animate().alpha(0f).setDuration(200L).withEndAction {
                step.visibility = View.GONE
                step.alpha = 1f
                next.run()
            }
        } else {
            step.visibility = View.GONE
            next.run()
        }
    }

    fun finish() {
        currentStep = null
        visibility = View.GONE
    }
}
