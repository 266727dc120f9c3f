package injection

import accountnav.SettingsNavigator
import androidx.lifecycle.ViewModelProvider
import app.library.CleanupManager
import app.navigation.NavigationController
import app.provider.AppConfiguration
import javax.inject.Provider

/** Builds the account screens' graph over the app's core parts. */
class DaggerAccountsComponent {

    /** The app-wide parts the account screens are given. */
    interface CoreComponent {
        fun navigationController(): NavigationController
        fun appConfiguration(): AppConfiguration
        fun accountService(): CleanupManager?
    }

    /**
     * The account screens' graph: the factory of their view models, the settings menu's navigator
     * and the core parts (component and coreComponent are the same).
     */
    class AccountsComponentImpl(
        @JvmField val coreComponent: CoreComponent,
        viewModelFactory: ViewModelProvider.Factory
    ) : AccountsComponent {
        @JvmField
        val component: CoreComponent = coreComponent

        @JvmField
        val viewModelsProvider: Provider<ViewModelProvider.Factory> = Provider { viewModelFactory }

        @JvmField
        val mainMenuProvider: Provider<SettingsNavigator> = Provider { SettingsNavigator(coreComponent.navigationController()) }
    }
}
