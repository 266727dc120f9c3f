package app.events

import com.evsanor.pressreader.android.core.Service

/**
 * Posted on the bus when the profile of a service changed; listeners reload what depends on it
 * (collections of [item], publication lists, comment threads).
 */
class ProfileEvent(@JvmField val item: Service)
