/*
 * Builds a fresh TrialEligibilityRepository on each get call around whatever ServiceManager the
 * injected factory returns at that moment, so no repository is cached here.
 */
package app.di3

import app.api.TrialEligibilityRepository
import com.evsanor.pressreader.android.core.ServiceManager

class ServiceManagerFactory(
    private val module: ServiceManagerModule,
    serviceManagerProvider: dagger.internal.Factory<ServiceManager>
) : dagger.internal.Factory<TrialEligibilityRepository> {

    private val serviceManagerProvider: javax.inject.Provider<ServiceManager> = serviceManagerProvider

    override fun get(): TrialEligibilityRepository {
        val serviceManager = serviceManagerProvider.get()
        return TrialEligibilityRepository(serviceManager)
    }
}
