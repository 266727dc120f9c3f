package app.books

import android.content.Context
import com.evsanor.pressreader.android.core.ServiceManager
import dagger.internal.Factory
import javax.inject.Provider

/** Makes the ErrorContextHolder from the context and service manager of the app graph. */
class ErrorContextHolderFactory(
    private val contextProvider: Provider<Context>,
    private val serviceManagerProvider: Provider<ServiceManager>
) : Factory<ErrorContextHolder> {
    override fun get(): ErrorContextHolder = ErrorContextHolder(contextProvider.get(), serviceManagerProvider.get())
}
