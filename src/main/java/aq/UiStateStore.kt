package aq

import com.evsanor.pressreader.android.core.ServiceManager

/**
 * Keeps the state of the comment views for the services of the service manager; the app graph keeps one.
 */
class UiStateStore(
    @JvmField val serviceManager: ServiceManager
)
