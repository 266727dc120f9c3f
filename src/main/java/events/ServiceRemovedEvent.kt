package events

import com.evsanor.pressreader.android.core.Service

/** Posted on the event bus when a service leaves the list of services. */
class ServiceRemovedEvent(@JvmField val service: Service)
