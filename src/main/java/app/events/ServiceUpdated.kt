package app.events

import com.evsanor.pressreader.android.core.Service

/** Posted on the bus after a service's user info was refreshed and stored (service.userInfo set). */
class ServiceUpdated(@JvmField val service: Service)
