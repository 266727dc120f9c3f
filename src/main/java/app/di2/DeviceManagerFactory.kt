/*
 * Creates a new device management view model for each get() call, passing it the context that the
 * component's context provider returns.
 */
package app.di2

import android.content.Context
import com.evsanor.pressreader.android.devicemanagement.DeviceManagementViewModel

class DeviceManagerFactory (val module : DeviceManagerModule, contextSource: ComponentFactory.ComponentImpl.ContextProvider ): dagger.internal.Factory<DeviceManagementViewModel> {
    val contextSource: javax.inject.Provider<Context> = contextSource
    override fun get(): DeviceManagementViewModel =
        DeviceManagementViewModel(
            contextSource.get())
}
