/*
 * A Dagger factory whose constructor decides what get builds. The first constructor takes
 * service-manager and analytics providers, and each get makes a new DigestOptionsViewModel from
 * their current values. The second takes a module and a context factory, and each get wraps the
 * provided context in a new ContextHelper.
 */
package app.ui.callbacks

import android.content.Context
import javax.inject.Provider
import app.di2.AppModule
import com.evsanor.pressreader.android.accounts.authorization.fragments.DigestOptionsViewModel
import com.evsanor.pressreader.android.core.ServiceManager
import go.ContextHelper
import app.injection.AppComponentFactory
import app.presenter.contracts.AnalyticsService
import dagger.internal.Factory

/**
 * The kind code selects the branch in get, and the types of provider and dependency are only known
 * for a given kind.
 */
class ProviderFactory private constructor(
    private val kind: Int,
    private val provider: Provider<*>,
    private val dependency: Any
) : Factory<Any> {

    constructor(
        serviceManagerProvider: AppComponentFactory.AppComponentImpl.CoreProvider,
        analyticsProvider: AppComponentFactory.AppComponentImpl.KProvider
    ) : this(0, serviceManagerProvider, analyticsProvider)

    constructor(
        module: AppModule,
        contextProvider: Factory<*>
    ) : this(1, contextProvider, module)

    /**
     * The unchecked casts hold only because each public constructor pairs its kind with matching
     * provider types.
     */
    @Suppress("UNCHECKED_CAST")
    override fun get(): Any {
        return when (kind) {
            0 -> {
                DigestOptionsViewModel(
                    (provider as Provider<ServiceManager>).get(),
                    (dependency as Provider<AnalyticsService>).get()
                )
            }

            else -> {
                val context = (provider as Provider<Context>).get()
                ContextHelper(context)
            }
        }
    }
}
