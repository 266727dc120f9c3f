package ej

import com.evsanor.pressreader.android.core.Service

/** Posted on the event bus when a setting of the service's account changed (an e-mail option). */
class ServiceEvent(@JvmField val service: Service)
