/*
 * Sets the busy flag, refreshes view model state, then runs the completion if one was given.
 */
package app.order

import com.evsanor.pressreader.android.ui.OrderViewModel

internal class ProgressFlagSetter (private val orderViewModel:OrderViewModel, private val completion:Runnable?):Function1<Boolean, Unit> {

    override fun invoke(busy: Boolean) {
        orderViewModel.isBusy = busy
        orderViewModel.refreshState()
        completion?.run()
    }
}
