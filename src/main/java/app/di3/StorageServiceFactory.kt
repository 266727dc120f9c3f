package app.di3

import com.evsanor.pressreader.android.core.ServiceManager
import javax.inject.Provider

/**
 * The storage module's binding: the service manager whose services the token store keeps tokens
 * for (the module itself holds no state). The app graph passes the factory unwrapped.
 */
class StorageServiceFactory(
    private val module: StorageModule,
    private val serviceManagerProvider: Provider<ServiceManager>
) : dagger.internal.Factory<ServiceManager> {

    override fun get(): ServiceManager = serviceManagerProvider.get()
}
