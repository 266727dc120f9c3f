package events

import com.evsanor.pressreader.android.core.Service
import resource.ServiceInfo

/** Posted on the event bus when new information of a service is known, e.g. after its account changed. */
class ServiceInfoChangedEvent(@JvmField val service: Service, @JvmField val serviceInfo: ServiceInfo)
