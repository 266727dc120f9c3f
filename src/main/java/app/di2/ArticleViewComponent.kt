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
interface ArticleViewComponent : CatalogItemView {
    fun publisherRepository(): PublisherRepository
    fun appSettings(): AppSettings
    fun issuesRepository(): IssuesRepository
    fun inject(target: DeepLinkTarget)
    fun context(): Context
    override fun catalogRepository(): CatalogRepository
    override fun userSettings(): UserSettings
    fun generalInfo(): GeneralInfo
    fun inject(view: ToolsView)
    fun syncSettings(): SyncSettings
    fun inject(feed: CategoryFeed)
    fun serviceStatusTracker(): ServiceStatusTracker
    fun inject(feed: LibraryFeed)
    fun inject(feed: HomeFeed)
    override fun newspaperComparators(): NewspaperComparators
    fun inject(view: AddCommentView)
    fun articleSearchProvider(): ArticleSearchProvider
    fun inject(block: ArticleToolsBlock)
    fun presenter(): Presenter
    fun requestHelper(): RequestHelper
    override fun serviceManager(): ServiceManager
    fun inject(view: BookmarkView)
    fun contextHelper(): ContextHelper
    override fun inject(presenter: TrialPresenter)
    fun trialEligibilityRepository(): TrialEligibilityRepository
    fun authorizationManager(): AuthorizationManager
    fun contextHolder(): ContextHolder
    fun cleanupManager(): CleanupManager
    fun settingsStore(): SettingsStore
    fun inject(view: ArticleDetailsView)
    override fun analyticsService(): AnalyticsService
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
    override fun bundleSyncManager(): BundleSyncManager
    fun errorContextHolder(): ErrorContextHolder
    fun inject(service: DeviceActivationService)
    fun inject(popup: ArticleActionsPopup)
    override fun appConfiguration(): AppConfiguration
    fun inject(manager: VersionManager)

    // The screens' injections (CatalogItemView) in terms of the members above; the views that
    // take nothing from the graph are left as they are.

    override fun injectFeedView(feed: feed.FeedView) {}

    override fun injectSearchView(view: com.evsanor.pressreader.android.search.SearchView) {}

    /** The home feed's pages lay out their previews with the graph's layout manager. */
    override fun injectPagesView(fragment: app.feed3.HomeFeedProvider) {
        fragment.subscription = previewLayoutManager()
    }

    override fun injectSectionView(sectionView: library.SectionView) {}

    override fun injectToolbar(provider: LibraryFeed) = inject(provider)

    override fun injectAddCommentView(view: AddCommentView) = inject(view)

    override fun injectArticleToolsBlock(scrollStateBlock: ArticleToolsBlock) = inject(scrollStateBlock)

    override fun injectBookmarkView(fragment: BookmarkView) = inject(fragment)

    override fun injectShareDialog(dialog: TrialPresenter) = inject(dialog)

    override fun injectArticleDetailsView(block: ArticleDetailsView) = inject(block)

    override fun injectMenuView(view: app.feed3.ArticleLoader) {}

    override fun injectHeaderView(categoryView: CategoryFeed) = inject(categoryView)

    override fun injectAdView(view: AppContainer) = inject(view)

    override fun injectSubscriptionView(btn: VersionManager) = inject(btn)

    override fun injectNotificationView(notificationView: preview.NotificationView) {}

    override fun injectCommentsThreadView(view: BaseCommentsThreadView) = inject(view)

    /** The sign-in manager's dependencies: the service manager, client info, settings and the XML sign-in API over them. */
    override fun injectPrintView(printView: AuthorizationManager) {
        printView.serviceManager = serviceManager()
        printView.clientInfo = generalInfo()
        printView.preferences = userSettings()
        printView.authApi = app.authorization.XmlApi(printView.serviceManager, printView.preferences)
    }

    override fun injectDialogView(dialogView: ArticleActionsPopup) = inject(dialogView)

    /** The article tools: the actions popup form takes the popup's fields; the others take nothing. */
    fun injectArticleTools(presenter: app.reading.actions.ArticleDetailsPresenter) {
        (presenter as? ArticleActionsPopup)?.let { inject(it) }
    }

    /** The collection picker's model takes nothing from the graph (its caller fills it). */
    fun injectCollectionPicker(model: pickers.CollectionPickerModel) {}

    // The core graph's getters (app.di2.AppComponent) in terms of the members above; the
    // feature factories read them under these names.

    override fun getCatalogRepository(): CatalogRepository = catalogRepository()

    override fun getLogger(): ContextHelper = contextHelper()

    override fun getSessionManager(): app.dialogs.ResourcesManager = app.dialogs.ResourcesManager(context())

    /** The container's client once set; until then one over the app's server path. */
    override fun getNetworkClient(): app.subscription2.NetworkClient =
        AppContainer.getInstance().networkClient
            ?: app.network.NetworkClientImpl(context().getString(com.hola.ipad.stdviewer.R.string.server_path))

    /** The hotspot controller (the graphs read it under both names). */
    override fun getImageLoader(): AppSettings = appSettings()

    override fun getAppSettings(): AppSettings = appSettings()

    override fun getNewspaperStore(): store.NewspaperStore = NetworkManagerFactory(
        ContextHolderModule(context()), dagger.internal.Factory { context() },
        dagger.internal.Factory { catalogRepository() }, dagger.internal.Factory { settingsStore() }
    ).get()

    override fun getNotificationHelper(): notifications.NotificationHelper = notifications.NotificationHelper(context())

    override fun getPurchaseManager(): billing.PurchaseManager = billing.PurchaseManager()

    override fun getCacheManager(): cache.CacheManager = cache.CacheManager(context())

    override fun getSearchService(): search.SearchService = search.SearchService(serviceManager())

    /** The client configuration repository (AppGraph and the account screens read it so). */
    override fun getFileStorage(): app.books.ClientConfigRepository = AppContainer.getInstance().getPublicationsRepository()
}
