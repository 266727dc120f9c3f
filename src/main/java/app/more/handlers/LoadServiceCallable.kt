/*
 * Binds the purchase service to the view model's current service, passing false as the second
 * argument, and returns the purchase service's status read right after that call.
 */
package app.more.handlers

import app.di2.AppContainer
import com.evsanor.pressreader.android.oem.fragment.more.MoreFragment
import java.util.concurrent.Callable

class LoadServiceCallable(
    val fragment: MoreFragment
) : Callable<Any?> {
    override fun call(): Any? {
        val service = fragment.viewModel.serviceManager.currentService
        AppContainer.instance.purchaseService.bindService( service, false );
        return AppContainer.instance.purchaseService.status
    }
}
