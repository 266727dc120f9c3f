package bm

import app.provider.AppConfiguration

/** Serves the app's content from the ContentRepository, for the configuration; the app graph keeps one. */
class ContentService(
    @JvmField val appConfiguration: AppConfiguration,
    @JvmField val contentRepository: ContentRepository
)
