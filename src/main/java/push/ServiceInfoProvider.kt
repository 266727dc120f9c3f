package push

import com.evsanor.pressreader.android.core.ServiceManager

/** What the push client needs to know of the reader's accounts: the service signed in now. */
class ServiceInfoProvider(private val serviceManager: ServiceManager) {
    val currentServiceName: String?
        get() = serviceManager.currentService?.name
}
