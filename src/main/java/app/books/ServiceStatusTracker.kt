/*
 * Keeps one BehaviorSubject per service holding the load state of its service info, and reloads or
 * prunes these in response to bus events. Subjects are created on demand in the Idle state;
 * loadServiceData moves a finished subject to Loading and starts a request whose handlers write a
 * success or connection error back, but only if the service is still tracked. Pruning drops
 * subjects for services the manager no longer lists as active, which also silences their pending
 * requests. Bus events and request results are observed on the main thread.
 */
package app.books

import android.content.Context
import app.api.ServiceApi
import bus.EventBus
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.ServiceManager
import events.ServiceInfoChangedEvent
import events.ServiceListChangedEvent
import events.ServiceReloadEvent
import events.ServiceRemovedEvent
import java.util.HashMap
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.subjects.BehaviorSubject
import app.dialogs.Resource
import resource.ServiceInfo
import app.dialogs.isFinished

class ServiceStatusTracker(val context: Context, private val serviceManager: ServiceManager) {

    /**
     * Holds the bus subscriptions and in-flight requests; each request removes itself once it
     * ends.
     */
    private val disposables = CompositeDisposable()
    /**
     * Removing an entry here makes any pending request for that service discard its result, since
     * both handlers check containsKey.
     */
    val serviceStates = HashMap<Service, BehaviorSubject<Resource<ServiceInfo>>>()

    /** The load state of each service's info, as ordering reads it (the same subjects as serviceStates). */
    val statusSubjects: Map<Service, BehaviorSubject<Resource<ServiceInfo>>>
        get() = serviceStates

    init {
        // On a list change, stale services are pruned first, then the changed service is loaded,
        // creating its subject if it is new.
        disposables.add(EventBus.listen(ServiceListChangedEvent::class.java)
                       .observeOn(AndroidSchedulers.mainThread())
                       .subscribe(object : Function1<ServiceListChangedEvent, Unit> {
                           override fun invoke(event: ServiceListChangedEvent) {
                               pruneInactiveServices()
                               loadServiceData(event.service)
                           }
                       }))

        disposables.add(EventBus.listen(ServiceRemovedEvent::class.java)
                       .observeOn(AndroidSchedulers.mainThread())
                       .subscribe(object : Function1<ServiceRemovedEvent, Unit> {
                           override fun invoke(event: ServiceRemovedEvent) {
                               pruneInactiveServices()
                           }
                       }))

        disposables.add(EventBus.listen(ServiceInfoChangedEvent::class.java)
                       .observeOn(AndroidSchedulers.mainThread())
                       .subscribe(object : Function1<ServiceInfoChangedEvent, Unit> {
                           override fun invoke(event: ServiceInfoChangedEvent) {
                               // Only updates a service that is already tracked; info for an
                               // unknown service is ignored.
                               serviceStates[event.service]?.onNext(Resource.Success(event.serviceInfo, false))
                           }
                       }))

        disposables.add(EventBus.listen(ServiceReloadEvent::class.java)
                       .observeOn(AndroidSchedulers.mainThread())
                       .subscribe(object : Function1<ServiceReloadEvent, Unit> {
                           override fun invoke(event: ServiceReloadEvent) {
                               // Pushes Idle first, then loads; loadServiceData starts a request
                               // only when the current value is finished.
                               getOrCreateSubject(event.service).onNext(Resource.Idle())
                               loadServiceData(event.service)
                           }
                       }))
    }

    fun pruneInactiveServices() {
        val activeServices = serviceManager.activeServices()

        // Removal goes through the iterator so entries can be dropped while walking the map.
        val iterator = serviceStates.iterator()
        while (iterator.hasNext()) {
            if (!activeServices.contains(iterator.next().key)) {
                iterator.remove()
            }
        }
    }

    /**
     * With no current service nothing happens; cached info is published as success without a
     * request, otherwise it is loaded.
     */
    fun loadCurrentService() {
        (serviceManager.currentService())?.let { service ->
            service.serviceInfo?.let {
                getOrCreateSubject(service).onNext(Resource.Success(it, false))
            } ?: run { loadServiceData(service) }
        }
    }

    fun loadServiceData(service: Service): BehaviorSubject<Resource<ServiceInfo>> {
        return getOrCreateSubject(service).also { subject ->
            if (subject.value.isFinished) {
                subject.onNext(Resource.Loading())
                val request = ServiceApi.loadServiceInfo(service)
                    .observeOn(AndroidSchedulers.mainThread())
                val observer = ConsumerSingleObserver(
                        Consumer(ServiceReadyHandler(this, service, subject)),
                        Consumer(ServiceErrorHandler(this, service, subject)))
                // delete removes the observer from the composite without disposing it, once the
                // request succeeds, fails or is disposed.
                request.doFinally { disposables.delete(observer) }.subscribe(observer)
                // Tracking the observer lets disposing the composite cancel the request.
                disposables.add(observer)
            }
        }
    }

    fun getOrCreateSubject(service: Service): BehaviorSubject<Resource<ServiceInfo>> {
        return serviceStates[service] ?: run {
            // New subjects start as Idle(false) and are stored, so later calls for the same
            // service share them.
            val subject = BehaviorSubject.createDefault<Resource<ServiceInfo>>(Resource.Idle(false))
            serviceStates[service] = subject
            subject
        }
    }
}
