/*
 * Runs one of three UI actions picked by a type code: a relayout of the authorization content, a
 * refresh of a page slider, or a dispatch from a lifecycle callback.
 */
package app.ui.callbacks

import com.evsanor.pressreader.android.accounts.authorization.fragments.AuthorizationFragment
import com.evsanor.pressreader.android.pageslider.PageSliderView
import jg.FragmentBinding
import pp.LifecycleController

class RunnableDispatcher(
    private val type: Int,
    private val target: Any
) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                val fragment = target as AuthorizationFragment
                // The layout request is skipped when the fragment has no activity or its activity
                // is finishing, so a run that arrives after teardown does nothing.
                fragment.activity?.takeIf { !it.isFinishing }?.let {
                    (fragment.requireBinding() as FragmentBinding).contentLayout.requestLayout()
                }
            }

            1 -> {
                val sliderViewBinder = target as PageSliderView.SliderBinder
                sliderViewBinder.pageSliderView.refreshPages()
            }

            else -> {
                // Any type other than 0 or 1 must hold a lifecycle callback, or the cast throws.
                val lifecycleCallback = target as LifecycleController.LifecycleCallback
                lifecycleCallback.dispatch()
            }
        }
    }
}
