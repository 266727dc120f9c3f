package events

import com.evsanor.pressreader.android.core.Service

/**
 * Posted on the event bus when the current service changes, or when the current one's state was
 * renewed (then oldService is null): newService is the one in use now.
 */
class ServiceChangedEvent(@JvmField val newService: Service?, @JvmField val oldService: Service? = null)
