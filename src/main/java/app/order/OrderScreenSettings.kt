package app.order

import app.di2.AppContainer
import app.provider.UserSettings
import com.evsanor.pressreader.android.ui.NewOrderFragment

/** The user's settings (its tips among them) as the order screen's parts read them. */
internal val NewOrderFragment.userSettings: UserSettings
    get() = AppContainer.getInstance().getSettings()
