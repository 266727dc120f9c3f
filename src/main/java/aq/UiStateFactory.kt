package aq

import com.evsanor.pressreader.android.core.ServiceManager
import dagger.internal.Factory
import javax.inject.Provider

/**
 * Makes the UiStateStore over the service manager of the app graph.
 */
class UiStateFactory(
    private val serviceManagerProvider: Provider<ServiceManager>
) : Factory<UiStateStore> {
    override fun get(): UiStateStore = UiStateStore(serviceManagerProvider.get())
}
