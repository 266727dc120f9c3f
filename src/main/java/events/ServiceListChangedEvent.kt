package events

import com.evsanor.pressreader.android.core.Service

/** Posted on the event bus when a service joins the list of services or changes in it. */
class ServiceListChangedEvent(@JvmField val service: Service)
