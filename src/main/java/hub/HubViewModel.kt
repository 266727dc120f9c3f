/*
 * Dagger factories for the publications hub. HubDataLoaderFactory builds a HubDataLoader from
 * seven providers, and HubViewModelFactory builds a HubViewModel from eight, one of which supplies
 * that loader. HubViewModel hands the resources manager, a NotificationPermissionUseCase made on
 * the app context, and the user settings to PublicationsHubViewModel, then sets the base URL.
 */
package hub

import android.content.Context
import app.bundles.ops.BundleSyncManager
import app.dialogs.ResourcesManager
import app.hub.feed.PublicationsHubViewModel
import app.presenter.contracts.AnalyticsService
import app.provider.AppConfiguration
import app.provider.UserSettings
import dagger.internal.Factory
import datasource.NewspaperDataSource
import interactors.CatalogInteractor
import interactors.IssuesInteractor
import io.reactivex.Scheduler
import notifications.NotificationPermissionUseCase
import javax.inject.Provider

/** What the hub and browse screens load through: bundles, issues and the catalog on the scheduler. */
class HubDataLoader(
    val bundleSyncManager: BundleSyncManager,
    val issuesInteractor: IssuesInteractor,
    val scheduler: Scheduler,
    val baseUrl: String,
    val appConfiguration: AppConfiguration,
    val catalogInteractor: CatalogInteractor,
    val userSettings: UserSettings
)

/**
 * Each get() asks every provider once. Whether the loaders share a dependency depends only on how
 * that provider is scoped.
 */
class HubDataLoaderFactory(
    private val bundleSyncManager: Provider<BundleSyncManager>,
    private val issuesInteractor: Provider<IssuesInteractor>,
    private val scheduler: Provider<Scheduler>,
    private val baseUrl: Provider<String>,
    private val appConfiguration: Provider<AppConfiguration>,
    private val catalogInteractor: Provider<CatalogInteractor>,
    private val userSettings: Provider<UserSettings>
) : Factory<HubDataLoader> {
    /**
     * Arguments go in constructor order. Each call returns a new loader.
     */
    override fun get(): HubDataLoader = HubDataLoader(
        bundleSyncManager.get(), issuesInteractor.get(), scheduler.get(), baseUrl.get(),
        appConfiguration.get(), catalogInteractor.get(), userSettings.get()
    )
}

/** The app's publications hub (PublicationsHubViewModel) as the hub and browse component makes it, with its loaders and the server's base. */
class HubViewModel(
    val appContext: Context,
    baseUrl: String,
    val hubConfiguration: AppConfiguration,
    val newspaperDataSource: NewspaperDataSource,
    resourcesManager: ResourcesManager,
    userSettings: UserSettings,
    val dataLoader: HubDataLoader,
    val analyticsService: AnalyticsService
) : PublicationsHubViewModel(resourcesManager, NotificationPermissionUseCase(appContext), userSettings) {
    /**
     * This runs after PublicationsHubViewModel's constructor. Any code in that constructor that
     * reads baseUrl sees the value it had before this assignment.
     */
    init {
        // The hub's thumbnails are addressed under the content server's base
        this.baseUrl = baseUrl
    }
}

/**
 * A HubDataLoaderFactory can serve as the dataLoader provider. In that case each view model gets a
 * loader of its own.
 */
class HubViewModelFactory(
    private val appContext: Provider<Context>,
    private val baseUrl: Provider<String>,
    private val appConfiguration: Provider<AppConfiguration>,
    private val newspaperDataSource: Provider<NewspaperDataSource>,
    private val resourcesManager: Provider<ResourcesManager>,
    private val userSettings: Provider<UserSettings>,
    private val dataLoader: Provider<HubDataLoader>,
    private val analyticsService: Provider<AnalyticsService>
) : Factory<HubViewModel> {
    /**
     * appContext.get() is called once here. That single context becomes both the appContext field
     * and the NotificationPermissionUseCase's context.
     */
    override fun get(): HubViewModel = HubViewModel(
        appContext.get(), baseUrl.get(), appConfiguration.get(), newspaperDataSource.get(),
        resourcesManager.get(), userSettings.get(), dataLoader.get(), analyticsService.get()
    )
}
