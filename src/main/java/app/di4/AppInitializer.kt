/*
 * Builds the app's dependency graphs and start-up services once, synchronously, inside the
 * constructor, in a fixed order. A core graph is built first and published through
 * ComponentHolder, and every feature graph after it (catalog, media, billing, comments, home,
 * accounts, the app graph) is built over ComponentHolder.get() and handed to its own static
 * injector or holder. Between those builds the app container is injected and initialized, then
 * given its reader handler, device info, session manager, login tracker and settings. Sync and the
 * hourly delivery work are started and Piano ID is set up if configured. The finished app graph
 * stays in component, and token provider sessions are registered last.
 */
package app.di4

import android.content.Context

import androidx.activity.v_2

import com.facebook.FacebookSdk
import com.google.android.gms.internal.ads.a2_2
import com.google.android.gms.internal.ads.t1_2
import com.google.android.gms.internal.ads.un_2
import com.evsanor.pressreader.android.oem.fragment.kym.KymWebLinkExtender

import app.di2.ComponentFactory as ActionItem
import app.di2.AdFrameworkHolder
import app.di2.ComponentHolder
import app.di2.SimpleComponentFactory
import app.di2.ServiceComponentFactory
import app.di2.AppComponentFactory
import app.di2.AppContainer as AppContext
import app.di2.ContextHolderModule
import app.di2.PlatformBridge
import app.di2.ConfigProvider
import app.di2.LoggerProvider
import app.di2.AppModule
import app.di2.SharingUseCases
import app.di2.Store
import app.di2.ComponentHolder2
import injection.AccountsComponent
import injection.DaggerAccountsComponent

import app.share.InviteLinkProvider as AppsflyerTracker
import auth.TokenProviderSource
import billing.BillingComponent
import billing.BillingInjector
import billing.BillingModule
import catalog.CatalogComponent
import catalog.CatalogInjector
import comments.CommentsComponent
import comments.CommentsInjector
import device.DeviceInfo
import home.HomeComponent
import home.HomeInjector
import jm.AppToken
import media.MediaComponent
import media.MediaInjector
import app.dialogs.NotificationChannels
import policy.ConflictResolution
import reader.ReaderEventHandler
import app.session.SessionManager
import sync.ConflictResolver
import tracking.PressReaderTracker
import ui.SystemBarStyles

import io.piano.android.id.PianoId
import io.piano.android.id.facebook.FacebookOAuthProvider
import io.piano.android.id.google.GoogleOAuthProvider

/**
 * Each construction repeats every start-up step, including appending another conflict resolver and
 * re-publishing every holder and injector.
 */
class AppInitializer(context: Context, tokenProviderSource: TokenProviderSource) {

    /**
     * Assigned once, near the end of init, after all feature injectors are set; typed as
     * AppGraph.Component, while the accessors below narrow it to AppComponent.
     */
    @JvmField
    val component: AppGraph.Component

    init {
        // The container is fetched before the core graph exists so that it can be passed to inject
        // as soon as the graph is published.
        val appContext = AppContext.getOrCreateInstance(context)

        // The core graph gets the context, the ad framework holder and a map from each Store key
        // to its tracker; every component built later reads this graph back through
        // ComponentHolder.
        val componentHolder = CoreGraph.builder()
            .contextModule(ContextHolderModule(context))
            .adsModule(AdFrameworkHolder(a2_2.a(), a2_2.b()))
            .analyticsModule(SharingUseCases(
                mapOf(
                    Store.Appsflyer to AppsflyerTracker(),
                    Store.PressReader to PressReaderTracker()
                )
            ))
            .build()

        // Must come before every ComponentHolder.get() below; the null-safe call on the next line
        // skips injection if the holder yields null.
        ComponentHolder.set(componentHolder)
        ComponentHolder.get()?.inject(appContext)

        // initialize runs only after the core graph is published and the container has been passed
        // to inject.
        appContext.initialize()

        // The component is built and handed to PlatformBridge.init in one expression; this class
        // does not keep it.
        ActionItem.builder().coreComponent(ComponentHolder.get()).build().also { PlatformBridge.init(it) }

        appContext.getLogger().init()

        un_2.c(appContext)

        val catalogComponent = CatalogComponent.builder().coreComponent(ComponentHolder.get()).build()
        CatalogInjector.Companion.init(catalogComponent)

        val simpleComponentFactory = SimpleComponentFactory.builder().coreComponent(ComponentHolder.get()).build()
        ConfigProvider.Companion.init(simpleComponentFactory)

        appContext.setReaderEventHandler(ReaderEventHandler())
        appContext.setDeviceInfo(DeviceInfo(context))
        val config = appContext.getAppConfiguration()
        // With Kym disabled no web link extender is set at all; when enabled, the extender gets an
        // AppToken over the service manager plus the service manager itself.
        if (config.getKym().isEnabled()) {
            appContext.setWebLinkExtender(KymWebLinkExtender(context, AppToken(appContext.getServiceManager()), appContext.getServiceManager()))
        }

        // This appends to the container's resolver list, so each construction of this class adds
        // one more Merge resolver.
        appContext.getConflictResolvers().add(ConflictResolver(ConflictResolution.Merge))
        v_2.a(SystemBarStyles.getDefault())
        appContext.setSessionManager(SessionManager(context, appContext.getAppConfiguration(), appContext.getServiceManager()))
        // The also block runs the t1_2 call, with the container's ads configuration, only after
        // the notification channels have been created.
        NotificationChannels.create(context).also {
            t1_2.d(context, appContext.getAdsConfig())
        }
        // The ad units of the server's configuration the screens place banners by: none until it answered (AppContainer.loadAdUnits).
        appContext.setLoginTracker(app.login.LoginTracker(emptyList()))
        // Sync is started before the delivery work is enqueued and before user settings are
        // restored.
        appContext.getSyncManager().start()
        // The background delivery (DQSyncWorker: the auto-delivery titles' newest issues), one
        // periodic work that a later start keeps
        if (!androidx.work.WorkManager.isInitialized()) androidx.work.WorkManager.initialize(context, androidx.work.Configuration.Builder().build())
        // WorkManager is initialized by hand only when it is not already initialized, because
        // initializing it twice throws; the unique name with KEEP leaves an already queued
        // one-hour schedule untouched.
        androidx.work.WorkManager.getInstance(context).enqueueUniquePeriodicWork("DQSyncWorker", androidx.work.ExistingPeriodicWorkPolicy.KEEP,
            androidx.work.PeriodicWorkRequest.Builder(com.evsanor.pressreader.android.core.autodelivery.manager.DQSyncWorker::class.java, 1, java.util.concurrent.TimeUnit.HOURS).build())

        // setDefaults is called before restore, so the configured defaults are already in place
        // when the stored settings are read back.
        appContext.getUserSettings().setDefaults(appContext.getAppConfiguration().getDefaults().getValues())
        appContext.getUserSettings().restore()

        // Piano ID is only set up when both values are configured
        val oauthClientId: String = AppContext.getInstance().getAppConfiguration().getPianoSettings().getEndpoint()
        val oauthClientSecret: String = AppContext.getInstance().getAppConfiguration().getPianoSettings().getAid()
        if (oauthClientId.isNotEmpty() && oauthClientSecret.isNotEmpty()) {
            // The Facebook SDK is initialized before PianoId registers FacebookOAuthProvider;
            // PianoId.init takes the endpoint value first and the aid value second.
            FacebookSdk.sdkInitialize(context)
            PianoId.init(oauthClientId, oauthClientSecret)
                .with(GoogleOAuthProvider())
                .with(FacebookOAuthProvider())
        }

        MediaInjector.Companion.init(MediaComponent.builder().coreComponent(ComponentHolder.get()).build())
        LoggerProvider.Companion.init(ServiceComponentFactory.builder().coreComponent(ComponentHolder.get()).build())

        val xBillsLaboratoryComponent =
            BillingComponent.builder()
                .coreComponent(ComponentHolder.get())
                .billingModule(BillingModule())
                .build()
        // Apart from the AppComponentFactory build, this is the only feature graph given an extra
        // module, a fresh BillingModule.
        BillingInjector.Companion.init(xBillsLaboratoryComponent)

        CommentsInjector.Companion.init(CommentsComponent.builder().coreComponent(ComponentHolder.get()).build())

        val homeComponent =
            HomeComponent.builder()
                .coreComponent(ComponentHolder.get())
                .build()
        HomeInjector.Companion.init(homeComponent)

        // The accounts graph is stored straight into a static field instead of going through an
        // injector's init.
        AccountsComponent.component = DaggerAccountsComponent.create(ComponentHolder.get())
        // The payment screens' component (PaymentOptionsFragment reads it), over the app's context
        app.subscription.DaggerPaymentFlowComponent.create(object : app.subscription.PaymentFlowComponent.Dependencies {
            override fun contextInfo(): Context = context
        })
        // The settings screens' component (AutoTranslateSettingsFragment reads it)
        app.subscription.DaggerSettingsComponent.create()
        ComponentHolder2.Companion.init(AppComponentFactory.builder().coreComponent(ComponentHolder.get()).appModule(AppModule(false)).build())
        // Built last among the graphs, which is the one place component is assigned, so it can
        // stay a val.
        this.component = AppGraph.builder().coreComponent(ComponentHolder.get()).build()
        // The cast requires the built graph to implement AppGraph.AppComponent; otherwise
        // construction throws ClassCastException here.
        oemdi.OemComponentHolder.instance = oemdi.OemComponentHolder(oemdi.AppOemComponent(component as AppGraph.AppComponent))
        // The radio screen's component (RadioFragment reads it), over its player service
        app.di.providers.RadioComponent.instance = app.di.providers.RadioComponent(
            context, android.content.ComponentName(context, "com.evsanor.pressreader.android.radio.v2.RadioPlayerService"))

        // Runs last: each token provider's session is added to the account manager in list order,
        // and an empty list adds none.
        for (tokenProvider in tokenProviderSource.tokenProviders) {
            appContext.getAccountManager().addSession(tokenProvider.getSession())
        }
    }

    /** The built app graph, with its view-model and core accessors (AppGraph's component). */
    fun getComponent(): AppGraph.AppComponent = component as AppGraph.AppComponent

    /** The app graph once built (null before), as the RSS tabs home names it. */
    val appComponent: AppGraph.AppComponent?
        get() = graph

    /** The app graph once built (null before). */
    val graph: AppGraph.AppComponent?
        get() = component as? AppGraph.AppComponent

    /**
     * init never assigns instance, so it stays null until a caller stores a constructed
     * initializer in it.
     */
    companion object {
        @JvmField
        var instance: AppInitializer? = null

        /** The initializer App made at start; null before. */
        @JvmStatic
        fun getInstance(): AppInitializer? = instance
    }
}
