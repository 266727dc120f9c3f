package app.events

import com.evsanor.pressreader.android.core.Service

/**
 * Posted on the bus when the user switched to a service or its details changed: service is the
 * service the event is about, updatedService the same service as it now is. Screens keeping a
 * service replace it with updatedService when the ids match, and caches drop what belongs to
 * services no longer listed.
 */
class ProfileEventY(val service: Service, val updatedService: Service)
