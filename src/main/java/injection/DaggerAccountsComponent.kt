package injection

import accountnav.SettingsNavigator
import androidx.lifecycle.ViewModelProvider
import app.library.CleanupManager
import app.navigation.NavigationController
import app.provider.AppConfiguration
import app.provider.UserSettings
import javax.inject.Provider
import app.di2.AppContainer
import app.di2.ArticleViewComponent
import com.evsanor.pressreader.android.accounts.authorization.fragments.AuthorizationFragment
import com.evsanor.pressreader.android.accounts.registration.fragment.RegistrationFragment
import dialogs.UserNotification

/** Builds the account screens' graph over the app's core parts. */
class DaggerAccountsComponent {

    companion object {
        /** The account screens' graph over the app graph: its view models come from the accounts factory (app.injection). */
        @JvmStatic
        fun create(core: ArticleViewComponent): AccountsComponentImpl {
            val graph = app.injection.AppComponentFactory.newBuilder().apply { setComponent(core) }.build()
            return AccountsComponentImpl(object : CoreComponent {
                override fun navigationController(): NavigationController = AppContainer.getInstance().navigationController
                override fun appConfiguration(): AppConfiguration = core.appConfiguration()
                override fun accountService(): CleanupManager? = core.getPreferences()
                override fun userSettings(): UserSettings = core.userSettings()
            }, graph.viewModelsProvider.get()).also { AppComponentHolder.component = graph }
        }
    }

    /** The app-wide parts the account screens are given. */
    interface CoreComponent {
        fun navigationController(): NavigationController
        fun appConfiguration(): AppConfiguration
        fun accountService(): CleanupManager?
        fun userSettings(): UserSettings
    }

    /**
     * The account screens' graph: the factory of their view models, the settings menu's navigator
     * and the core parts (component and coreComponent are the same).
     */
    class AccountsComponentImpl(
        @JvmField val coreComponent: CoreComponent,
        private val viewModelFactory: ViewModelProvider.Factory
    ) : AccountsComponent {
        override fun inject(fragment: AuthorizationFragment) {
            fragment.viewModelProvider = viewModelFactory
            fragment.userNotification = UserNotification()
        }

        override fun inject(fragment: RegistrationFragment) {
            fragment.viewModelProvider = viewModelFactory
        }

        @JvmField
        val component: CoreComponent = coreComponent

        @JvmField
        val viewModelsProvider: Provider<ViewModelProvider.Factory> = Provider { viewModelFactory }

        @JvmField
        val mainMenuProvider: Provider<SettingsNavigator> = Provider { SettingsNavigator(coreComponent.navigationController()) }
    }
}
