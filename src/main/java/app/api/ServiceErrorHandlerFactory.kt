package app.api

import com.evsanor.pressreader.android.core.ServiceManager
import dagger.internal.Factory
import io.reactivex.functions.Consumer
import javax.inject.Provider
import timber.log.Timber

/**
 * Makes the error handler of the feature graph's server sources: a failed call is logged with the
 * service it went to (the current one). The error fallback the graph hands in is kept for the
 * sources that fall back; the handler itself only reports.
 */
class ServiceErrorHandlerFactory(
    private val serviceManagerProvider: Provider<ServiceManager>,
    @JvmField val errorFallbackProvider: Provider<*>
) : Factory<Consumer<Throwable>> {
    override fun get(): Consumer<Throwable> = Consumer { error ->
        val service = serviceManagerProvider.get().getCurrentService()
        Timber.Forest.tag("ServiceError").e(error, "Call to %s failed", service?.name ?: "no service")
    }
}
