package reader

import app.di2.AppContainer
import com.evsanor.pressreader.android.NewspaperView
import java.util.concurrent.Callable

/** Looks up the service of the reader's issue off the main thread; a missing one is an error. */
class ServiceLoadCallable(private val view: NewspaperView) : Callable<Any> {
    override fun call(): Any {
        val name = view.currentItem?.getServiceName()
        return AppContainer.getInstance().getServiceManager().getService(name)
            ?: throw IllegalStateException("no service named $name")
    }
}
