package app.di2

import android.content.Context
import app.api.TrialEligibilityRepository
import app.authorization.AuthorizationManager
import app.authorization.DeviceActivationService
import app.books.ErrorContextHolder
import app.books.ServiceStatusTracker
import app.bundles.ops.BundleSyncManager
import app.db.NewspaperComparators
import app.dialogs.AnalyticsObserver
import app.dialogs.ContextHolder
import app.dialogs.Presenter
import app.dialogs.PublisherRepository
import app.dialogs.VersionManager
import app.feed3.ArticleFeed
import app.feed3.CategoryFeed
import app.feed3.HomeFeed
import app.feed3.LibraryFeed
import app.feed3.TopicFeed
import app.library.CleanupManager
import app.presenter.contracts.AnalyticsService
import app.provider.AppConfiguration
import app.provider.GeneralInfo
import app.provider.UserSettings
import app.reading.actions.ArticleActionsPopup
import app.settings.SettingsStore
import app.subscription2.TrialPresenter
import ar.BookmarkView
import ar.ToolsView
import bm.ContentRepository
import com.evsanor.pressreader.android.core.ServiceManager
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView
import com.evsanor.pressreader.android.reading.nativeflow.comments.AddCommentView
import com.evsanor.pressreader.android.reading.nativeflow.comments.BaseCommentsThreadView
import com.evsanor.pressreader.android.reading.nativeflow.views.ArticleToolsBlock
import em.CatalogRepository
import gm.RequestHelper
import go.ContextHelper
import app.mirovik.MirovikController as AppSettings
import lk.IssuesRepository
import preview.ArticlePreviewLayoutManager
import sh.ShareHelper
import sk.SyncSettings
import sq.MediaPreviewHolder
import vk.ArticleSearchProvider
import vr.DeepLinkTarget
import app.advertising.AdvertisementFramework as Theme

/**
 * The app graph as the feature components and the screens see it (app.di4.AppComponent builds it):
 * the shared objects it hands out and the members it injects. It is also the core component the
 * feature factories (AppGraph, app.injection.AppComponentFactory, AppComponentFactory) take as
 * their app.di2.AppComponent.
 */
interface ArticleViewComponent : AppComponent {
    fun publisherRepository(): PublisherRepository
    fun appSettings(): AppSettings
    fun issuesRepository(): IssuesRepository
    fun inject(target: DeepLinkTarget)
    fun context(): Context
    fun catalogRepository(): CatalogRepository
    fun userSettings(): UserSettings
    fun generalInfo(): GeneralInfo
    fun inject(view: ToolsView)
    fun syncSettings(): SyncSettings
    fun inject(feed: CategoryFeed)
    fun serviceStatusTracker(): ServiceStatusTracker
    fun inject(feed: LibraryFeed)
    fun inject(feed: HomeFeed)
    fun newspaperComparators(): NewspaperComparators
    fun inject(view: AddCommentView)
    fun articleSearchProvider(): ArticleSearchProvider
    fun inject(block: ArticleToolsBlock)
    fun presenter(): Presenter
    fun requestHelper(): RequestHelper
    fun serviceManager(): ServiceManager
    fun inject(view: BookmarkView)
    fun contextHelper(): ContextHelper
    fun inject(presenter: TrialPresenter)
    fun trialEligibilityRepository(): TrialEligibilityRepository
    fun authorizationManager(): AuthorizationManager
    fun contextHolder(): ContextHolder
    fun cleanupManager(): CleanupManager
    fun settingsStore(): SettingsStore
    fun inject(view: ArticleDetailsView)
    fun analyticsService(): AnalyticsService
    fun shareHelper(): ShareHelper
    fun inject(feed: ArticleFeed)
    fun inject(feed: TopicFeed)
    fun theme(): Theme
    fun contentRepository(): ContentRepository
    fun inject(container: AppContainer)
    fun previewLayoutManager(): ArticlePreviewLayoutManager
    fun inject(observer: AnalyticsObserver)
    fun inject(holder: MediaPreviewHolder)
    fun inject(view: BaseCommentsThreadView)
    fun bundleSyncManager(): BundleSyncManager
    fun errorContextHolder(): ErrorContextHolder
    fun inject(service: DeviceActivationService)
    fun inject(popup: ArticleActionsPopup)
    fun appConfiguration(): AppConfiguration
    fun inject(manager: VersionManager)

    // The core graph's getters (app.di2.AppComponent) in terms of the members above; the
    // feature factories read them under these names.

    override fun getCatalogRepository(): CatalogRepository = catalogRepository()

    override fun getLogger(): ContextHelper = contextHelper()

    override fun getSessionManager(): app.dialogs.ResourcesManager = app.dialogs.ResourcesManager(context())

    /** The container's client once set; until then one over the app's server path. */
    override fun getNetworkClient(): app.subscription2.NetworkClient =
        AppContainer.getInstance().networkClient
            ?: app.network.NetworkClientImpl(context().getString(com.hola.ipad.stdviewer.R.string.server_path))

    override fun getImageLoader(): vh.ImageLoader = AppContainer.getInstance().imageLoader!!.get()

    override fun getAppSettings(): settings.AppSettings = clientSettings

    override fun getNotificationHelper(): notifications.NotificationHelper = notifications.NotificationHelper(context())

    override fun getPurchaseManager(): billing.PurchaseManager = billing.PurchaseManager()

    override fun getCacheManager(): cache.CacheManager = cache.CacheManager(context())

    override fun getSearchService(): search.SearchService = search.SearchService(serviceManager())

    override fun getFileStorage(): services.FileStorage = services.FileStorage(context())

    companion object {
        /** The client configuration's custom attributes, one set for the process. */
        @JvmStatic
        val clientSettings: settings.AppSettings = settings.AppSettings()
    }
}
