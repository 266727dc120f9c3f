package app.di3

import app.api.TrialEligibilityRepository
import com.evsanor.pressreader.android.core.ServiceManager

class ServiceManagerFactory(
    private val module: ServiceManagerModule,
    serviceManagerProvider: vu.d_2<ServiceManager>
) : vu.d_2<TrialEligibilityRepository> {

    private val serviceManagerProvider: aw.a_2<ServiceManager> = serviceManagerProvider

    /**
     * Each call wraps the provided ServiceManager in a new TrialEligibilityRepository instance.
     */
    override fun get(): TrialEligibilityRepository {
        val serviceManager = serviceManagerProvider.get()
        return TrialEligibilityRepository(serviceManager)
    }
}
