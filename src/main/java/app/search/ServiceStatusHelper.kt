package app.search

import app.di2.AppContainer
import app.dialogs.Resource
import com.evsanor.pressreader.android.core.Service

/** Where the load of a service's info stands (the app's ServiceStatusTracker). */
object ServiceStatusHelper {

    /** The service's state; with load, a load of its info is started when none is under way. */
    @JvmStatic
    fun getStatus(service: Service, load: Boolean): Status {
        val tracker = AppContainer.getInstance().getLoginSessionManager()
        val subject = if (load) tracker?.loadServiceData(service) else tracker?.statusSubjects?.get(service)
        return Status(subject?.value)
    }

    class Status(val state: Resource<*>?) {
        /** The service's info is loading now: its catalog is not settled yet. */
        fun isActive(): Boolean = state is Resource.Loading
    }
}
