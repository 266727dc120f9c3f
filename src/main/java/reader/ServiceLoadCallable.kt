package reader

import app.di2.AppContainer
import com.evsanor.pressreader.android.NewspaperView
import java.util.concurrent.Callable

/**
 * Looks up the service of the reader's issue off the main thread (a missing one is an error) and
 * loads its subscription status, which the service keeps for the reader's access checks.
 */
class ServiceLoadCallable(private val view: NewspaperView) : Callable<Any> {
    override fun call(): Any {
        val name = view.currentItem?.getServiceName()
        val service = AppContainer.getInstance().getServiceManager().getService(name)
            ?: throw IllegalStateException("no service named $name")
        return app.api.AccessManager.getSubscriptionStatus(service)
    }
}
