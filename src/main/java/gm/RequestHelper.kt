package gm

import android.content.Context
import app.settings.SettingsStore
import em.CatalogRepository

/**
 * Sends the app's requests to the content server for the stores and sources the app graph builds
 * on it (issues, reader and service caches), with the catalog and the stored settings.
 */
class RequestHelper(
    @JvmField val context: Context,
    @JvmField val catalogRepository: CatalogRepository,
    @JvmField val settingsStore: SettingsStore
)
