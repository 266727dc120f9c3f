/*
 * Runs app-wide setup when the process starts. onCreate creates the AppInitializer singleton if
 * absent. It then registers trackers with trackerProvider according to which feature keys and
 * flags the configuration holds, and sets up Braze deep links and attribute syncing, push
 * scheduling and a Firebase messaging topic. It finally runs StartupTasks. onConfigurationChanged
 * re-reads the configuration and reapplies language and display settings after device changes.
 */
package com.evsanor.pressreader.android.app_oem

import android.app.Application
import android.content.res.Configuration
import analytics.StubTracker
import app.di2.AppContainer
import display.DisplayUtils
import events.AppEvents
import launch.StartupParams
import logging.Logger
import app.analytics.DatabaseAnalyticsAdapter
import app.analytics.OfflineAnalyticsHolder
import push.Catalog
import push.MainScheduler
import push.PushClient
import push.ServiceInfoProvider
import settings.AppSettings
import app.di4.AppInitializer
import store.TrackingStore
import tasks.StartupTasks
import app.events.AppDeeplinkHandler
import tracking.AppStartupItem
import tracking.BrazeEventTracker
import tracking.LifecycleCallbacks
import app.events.ReaderEventTracker
import com.braze.BrazeActivityLifecycleCallbackListener
import com.braze.ui.BrazeDeeplinkHandler
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.util.HashMap

class App : Application() {

    override fun onCreate() {
        super.onCreate()

        val params = StartupParams(null)
        // The initializer is created only when none exists, so an existing instance is kept rather
        // than replaced.
        if (AppInitializer.instance == null) {
            AppInitializer.instance = AppInitializer(this, params)
        }

        // Unqualified names such as trackerProvider, serviceManager, context and generalInfo
        // resolve against AppContainer.instance inside this block.
        with(AppContainer.instance) {
            val config = appConfiguration
            // An empty Braze key turns off the lifecycle listener and deep link handler here, and
            // the BrazeEventTracker further down.
            val isBrazeEnabled = config.features.brazeKey.isNotEmpty()
            if (isBrazeEnabled) {
                registerActivityLifecycleCallbacks(BrazeActivityLifecycleCallbackListener(true, true))
                BrazeDeeplinkHandler.setBrazeDeeplinkHandler(AppDeeplinkHandler())
            }

            // Each non-empty feature key adds its own tracker; an empty key skips it.
            if(config.features.deeplinkKey.isNotEmpty()) {
                trackerProvider.addTracker(StubTracker())
            }

            if (config.features.isServiceEnabled) {
                // Create the shared store once before its tracker is registered
                synchronized(TrackingStore) {
                    if (TrackingStore.instance == null) {
                        TrackingStore.instance = TrackingStore(context)
                    }
                }
                trackerProvider.addTracker(
                    ReaderEventTracker(
                        context,
                        generalInfo,
                        serviceManager
                    )
                )
            }

            if(config.features.pushKey.isNotEmpty()) {
                trackerProvider.addTracker(StubTracker())
                trackerProvider.addTracker(AppEvents())
            }

            if (config.features.analyticsKey.isNotEmpty()) {
                trackerProvider.addTracker(StubTracker())
            }
            if (config.features.crashKey.isNotEmpty()) {
                trackerProvider.addTracker(StubTracker())
            }

            // The lifecycle and startup trackers are added whatever the feature flags are.
            trackerProvider.addTracker(
                LifecycleCallbacks(
                    FirebaseAnalytics.getInstance(this@App),
                    config
                )
            )

            trackerProvider.addTracker(
                AppStartupItem(
                    context,
                    config,
                    mirovikController,
                    serviceManager
                )
            )

            // Push wiring runs only when the push flag's current value is true; the scheduler
            // built from the push client and catalog is what gets registered as a tracker.
            if(config.pushEnabled.value) {
                val tempPreferences = ServiceInfoProvider(serviceManager)
                val appInit = PushClient(this@App, tempPreferences, config)

                val catalog = Catalog(
                    appInit,
                    generalInfo,
                    serviceManager,
                    OfflineAnalyticsHolder(DatabaseAnalyticsAdapter(databaseHelper))
                )

                val scheduler = MainScheduler(appInit, catalog)
                trackerProvider.addTracker(scheduler)
            }

            if (isBrazeEnabled) {
                // Keeps the settings in sync with the client configuration
                val appSettings = AppSettings()
                // An empty map is set first so the tracker has values before the first client
                // configuration arrives.
                appSettings.values = HashMap()
                // Each client configuration emission replaces the values with a copy of its custom
                // attributes on the main thread; an error is logged and ends this stream.
                clientConfigRepository.configSubject
                    .map { clientConfig -> clientConfig.customAttributes }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ attributes -> appSettings.values = HashMap(attributes) }, { error -> Logger.e(error) })
                trackerProvider.addTracker(
                    BrazeEventTracker(
                        context,
                        serviceManager,
                        mirovikController,
                        appSettings,
                        config
                    )
                )
            }

            if (config.features.topic.isNotEmpty()) {
                val topic = config.features.topic
                if (topic.isNotEmpty()) {
                    // A failure to subscribe is logged and swallowed so the rest of startup still
                    // runs.
                    try {
                        FirebaseMessaging.getInstance().subscribeToTopic(topic)
                    } catch (e: Exception) {
                        Logger.e(e)
                    }
                }
            }
        }
        // Runs only after every tracker above has been registered.
        StartupTasks.run()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val config = AppContainer.instance.appConfiguration
        // The reload comes first so the language and display settings applied next use fresh
        // values.
        config.reload()
        config.applyLanguage()
        DisplayUtils.applyDisplayConfig(config.displayConfig)
    }
}
