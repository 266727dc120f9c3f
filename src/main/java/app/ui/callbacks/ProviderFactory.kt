package app.ui.callbacks

import android.content.Context
import aw.a_2
import b7.AppModule
import com.evsanor.pressreader.android.accounts.authorization.fragments.DigestOptionsViewModel
import com.evsanor.pressreader.android.core.ServiceManager
import go.ContextHelper
import app.injection.AppComponentFactory
import app.presenter.contracts.AnalyticsService
import vu.d_2

/**
 * Kind 0 builds digest view models; any other kind builds context helpers.
 */
class ProviderFactory private constructor(
    private val kind: Int,
    private val provider: a_2<*>,
    private val dependency: Any
) : d_2<Any> {

    constructor(
        serviceManagerProvider: AppComponentFactory.AppComponentImpl.CoreProvider,
        analyticsProvider: AppComponentFactory.AppComponentImpl.KProvider
    ) : this(0, serviceManagerProvider, analyticsProvider)

    constructor(
        module: AppModule,
        contextProvider: d_2<*>
    ) : this(1, contextProvider, module)

    @Suppress("UNCHECKED_CAST")
    override fun get(): Any {
        return when (kind) {
            0 -> {
                // Both dependencies are fetched from their providers on every call.
                DigestOptionsViewModel(
                    (provider as a_2<ServiceManager>).get(),
                    (dependency as a_2<AnalyticsService>).get()
                )
            }

            else -> {
                val context = (provider as a_2<Context>).get()
                ContextHelper(context)
            }
        }
    }
}
