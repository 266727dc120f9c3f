package app.store

/** The app's stored settings (app.settings.SettingsStore), under the name the request store's factory imports. */
typealias SettingsStore = app.settings.SettingsStore
