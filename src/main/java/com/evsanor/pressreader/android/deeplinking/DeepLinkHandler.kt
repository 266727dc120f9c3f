package com.evsanor.pressreader.android.deeplinking

import app.dialogs.ContextHolder
import app.library.CleanupManager
import app.provider.AppConfiguration
import mj.DeepLinkUrlParser

/**
 * Handles the deep links a screen receives, with the configuration, the library's cleanup manager
 * and the context holder; the app graph makes a new one, with its own URL parser, for each
 * injected target.
 */
class DeepLinkHandler(
    @JvmField val appConfiguration: AppConfiguration,
    @JvmField val cleanupManager: CleanupManager,
    @JvmField val contextHolder: ContextHolder,
    @JvmField val urlParser: DeepLinkUrlParser
)
