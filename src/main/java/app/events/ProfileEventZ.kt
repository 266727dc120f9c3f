package app.events

import com.evsanor.pressreader.android.core.Service

/**
 * Posted on the bus when the profile of the service id was downloaded; screens showing that
 * service's user reload, and caches drop what belongs to services no longer listed.
 */
class ProfileEventZ(val id: Service)
