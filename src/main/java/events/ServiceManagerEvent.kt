package events

import com.evsanor.pressreader.android.core.Service

/**
 * Posted on the bus to open the services (accounts) screen; service is the account shown first, or
 * null when none is chosen.
 */
class ServiceManagerEvent(val service: Service?)
