/*
 * Holds nine dependencies as public read-only properties in a view model, and builds it through a
 * Dagger factory. Each get() asks every provider once, in constructor order, and returns a new
 * BrowseViewModel; the factory keeps none of them.
 */
package browse

import android.content.Context
import androidx.lifecycle.ViewModel
import app.db.NewspaperComparators
import app.dialogs.ResourcesManager
import app.presenter.contracts.AnalyticsService
import app.provider.AppConfiguration
import com.evsanor.pressreader.android.core.ServiceManager
import dagger.internal.Factory
import datasource.NewspaperDataSource
import hub.HubDataLoader
import javax.inject.Provider

/** The browse screen's model of the hub and browse component: the hub's loader and the newspapers' order. */
class BrowseViewModel(
    val appContext: Context,
    val baseUrl: String,
    val appConfiguration: AppConfiguration,
    val newspaperDataSource: NewspaperDataSource,
    val resourcesManager: ResourcesManager,
    val analyticsService: AnalyticsService,
    val serviceManager: ServiceManager,
    val newspaperComparators: NewspaperComparators,
    val dataLoader: HubDataLoader
) : ViewModel()

/**
 * Holds one Provider per view model argument, listed in the constructor's order, so a new
 * dependency must be added here, in the view model's constructor and in get().
 */
class BrowseViewModelFactory(
    private val appContext: Provider<Context>,
    private val baseUrl: Provider<String>,
    private val appConfiguration: Provider<AppConfiguration>,
    private val newspaperDataSource: Provider<NewspaperDataSource>,
    private val resourcesManager: Provider<ResourcesManager>,
    private val analyticsService: Provider<AnalyticsService>,
    private val serviceManager: Provider<ServiceManager>,
    private val newspaperComparators: Provider<NewspaperComparators>,
    private val dataLoader: Provider<HubDataLoader>
) : Factory<BrowseViewModel> {
    /**
     * Whether two view models share a dependency depends only on what its provider returns on each
     * get().
     */
    override fun get(): BrowseViewModel = BrowseViewModel(
        appContext.get(), baseUrl.get(), appConfiguration.get(), newspaperDataSource.get(), resourcesManager.get(),
        analyticsService.get(), serviceManager.get(), newspaperComparators.get(), dataLoader.get()
    )
}
