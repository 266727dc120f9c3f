/*
 * Builds the settings component. create() stores the new ComponentImpl in
 * SettingsComponent.ComponentHolder before returning it, so a later call replaces the stored one.
 * The factory maps only the auto-translate view model, built anew over AppContainer.getInstance()
 * on each get().
 */
package app.subscription

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.di2.AppContainer
import app.di2.ViewModelFactory
import javax.inject.Provider
import translatesettings.AutoTranslateViewModel

/** Hand-written form of the generated SettingsComponent. */
class DaggerSettingsComponent private constructor() {

    class ComponentImpl : SettingsComponent {
        @JvmField
        val autoTranslateViewModelProvider: Provider<ViewModel> = Provider { AutoTranslateViewModel(AppContainer.getInstance()) }

        @JvmField
        val viewModelFactoryProvider: Provider<ViewModelProvider.Factory> = Provider {
            ViewModelFactory(mapOf(AutoTranslateViewModel::class.java to autoTranslateViewModelProvider))
        }
    }

    companion object {
        /** Builds the component and makes it the current one. */
        @JvmStatic
        fun create(): ComponentImpl = ComponentImpl().also { SettingsComponent.ComponentHolder.component = it }
    }
}
