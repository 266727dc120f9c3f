package events

import com.evsanor.pressreader.android.core.Service

/** Posted on the event bus to have the information of a service loaded again from the server. */
class ServiceReloadEvent(@JvmField val service: Service)
