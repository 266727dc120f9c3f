/*
 * On any error, clears the view model busy flag and refreshes state, ignoring the error.
 */
package app.order

import com.evsanor.pressreader.android.ui.OrderViewModel

internal class ErrorFlagResetter(
    private val orderViewModel: OrderViewModel
) : Function1<Throwable, Unit> {

    override fun invoke(error: Throwable) {
        orderViewModel.isBusy = false
        orderViewModel.refreshState()
    }
}
