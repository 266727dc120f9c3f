package app.hub.feed

import app.dialogs.ResourcesManager
import app.provider.UserSettings
import dagger.internal.Factory
import javax.inject.Provider
import managers.ManagerFactory

/** A new publications hub view model on each get(), over the feature graph's resources, permission check and settings. */
class Category(
    private val resourcesManagerProvider: Provider<ResourcesManager>,
    private val permissionUseCaseFactory: ManagerFactory,
    private val userSettingsProvider: Provider<UserSettings>
) : Factory<PublicationsHubViewModel> {
    override fun get(): PublicationsHubViewModel = PublicationsHubViewModel(
        resourcesManagerProvider.get(),
        permissionUseCaseFactory.get(),
        userSettingsProvider.get()
    )
}
