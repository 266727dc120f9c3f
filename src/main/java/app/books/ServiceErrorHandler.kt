/*
 * Reports a failed service-info load to that service's subject as a connection error, but only
 * while the tracker still holds the service; results for pruned services are dropped.
 */
package app.books

import com.evsanor.pressreader.android.core.Service
import errors.toConnectionError
import io.reactivex.subjects.BehaviorSubject
import app.dialogs.Resource
import resource.ServiceInfo

class ServiceErrorHandler(
        private val owner: ServiceStatusTracker,
        private val service: Service,
        private val subject: BehaviorSubject<Resource<ServiceInfo>>) : Function1<Throwable, Unit> {

    override fun invoke(error: Throwable) {
        if (owner.serviceStates.containsKey(service)) {
            subject.onNext(toConnectionError(owner.context, error))
        }
    }
}
