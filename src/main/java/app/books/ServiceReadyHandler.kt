/*
 * Delivers loaded service info: if the tracker still holds the service, its subject gets a success
 * resource and then a ServiceInfoLoadedEvent is posted on the bus; results for pruned services are
 * dropped.
 */
package app.books

import bus.EventBus
import com.evsanor.pressreader.android.core.Service
import events.ServiceInfoLoadedEvent
import io.reactivex.subjects.BehaviorSubject
import app.dialogs.Resource
import resource.ServiceInfo

class ServiceReadyHandler(
        private val owner: ServiceStatusTracker,
        private val service: Service,
        private val subject: BehaviorSubject<Resource<ServiceInfo>>) : Function1<ServiceInfo, Unit> {

    override fun invoke(serviceInfo: ServiceInfo) {
        if (owner.serviceStates.containsKey(service)) {
            subject.onNext(Resource.Success(serviceInfo, false))
            EventBus.instance.post(ServiceInfoLoadedEvent())
        }
    }
}
