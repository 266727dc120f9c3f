/*
 * Builds the publications hub screen as a list of view rows and holds the state the screen
 * observes. loadCategories runs blocking catalog calls on a background thread, fills the category
 * state, countries, languages and local store filters, and posts them together as one FilterData.
 * loadSections then walks the sections of the chosen PubHubConfiguration, turns each into header
 * and content rows read from FilterCache, LatestIssuesRepository, the books repository and the
 * featured content repository, and publishes the result in sectionsState. Each cache is handed
 * loadSections as a callback, and the hotspot title and co-branding fetches call it again once
 * they finish, so the list is rebuilt from scratch as more data arrives. One-off screen actions go
 * through a conflated channel read as actionFlow, and onCleared drops the caches, the category
 * state and the Rx subscriptions.
 */
package app.publications

import app.dialogs.data
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.asLiveData
import ads.AdConfig
import ads.AdPosition
import ads.AdScreen
import books.BooksRepository
import catalog.CatalogService
import catalog.filter.CoBrandingState
import cobranding.GetCoBrandingUseCases
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.CatalogIssue
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.core.catalog.NewspaperFilterFactory
import com.evsanor.pressreader.android.deeplinking.DeepLinkItem
import com.evsanor.pressreader.android.deeplinking.DeepLinking
import com.evsanor.pressreader.android.publications.model.CidFilter
import com.evsanor.pressreader.android.publications.model.HubItem
import com.evsanor.pressreader.android.publications.model.HubItemView
import com.evsanor.pressreader.android.publications.model.Mode
import com.evsanor.pressreader.android.publications.model.PubHubConfiguration
import com.evsanor.pressreader.android.publications.model.Section
import com.evsanor.pressreader.android.publications.model.Type
import com.evsanor.pressreader.android.publications.model.toNewspaperFilterSortType
import app.dialogs.Resource
import app.dialogs.ResourcesManager
import app.dialogs.hasData
import app.dialogs.isLoading
import app.config.CoBrandingConfig
import app.config.NotificationTitles
import content.FeaturedItem
import app.db.NewspaperComparators
import app.di2.AppContainer
import events.sendEvent
import featured.FeaturedContentRepository
import hotspot.HotSpotState
import mirovik.MirovikRepository
import app.search3.BrazeCardsRepository
import hub.CategoriesState
import app.catalog3.FilterCache
import app.search3.LatestIssuesRepository
import java.util.Date
import java.util.concurrent.Callable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import localstore.LocalStoreItem
import localstore.LocalStoreManager
import notifications.NotificationPermissionUseCase
import permissions.PermissionHelperWrapper
import go.PermissionType
import app.provider.AppConfiguration
import app.provider.UserSettings
import app.publications.BrowseViewModelContract.FilterData
import services.HotspotResolver
import services.ServiceTitles
import trial.TrialEligibilityDelegate
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.functions.ObjectHelper
import io.reactivex.internal.observers.CallbackCompletableObserver
import io.reactivex.internal.operators.completable.CompletableFromAction
import io.reactivex.internal.operators.completable.CompletableMergeArray
import io.reactivex.internal.operators.observable.ObservableFromCallable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import timber.log.Timber
import io.reactivex.internal.operators.completable.CompletableFromObservable
import io.reactivex.internal.operators.completable.CompletableOnErrorComplete
import io.reactivex.internal.functions.Functions

/**
 * The primary constructor takes a ready BooksRepository and keeps every dependency as a public
 * val. Many more collaborators are read from the AppContainer singleton while the fields
 * initialize, so that container must be set up before the view model is created.
 */
class PublicationsHubViewModel(
    val appConfig: AppConfiguration,
    val booksRepository: BooksRepository,
    val resourcesManager: ResourcesManager,
    val permissionHelperWrapper: PermissionHelperWrapper,
    val brazeRepository: BrazeCardsRepository,
    val deepLinking: DeepLinking,
    val showRequestNotificationPermissionUseCase: NotificationPermissionUseCase,
    val trialEligibilityDelegate: TrialEligibilityDelegate,
    val mirovikRepository: MirovikRepository,
    val getCoBrandingUseCases: GetCoBrandingUseCases,
    val userSettings: UserSettings,
    val featuredContentRepository: FeaturedContentRepository,
) : ViewModel(), BrowseViewModelContract {

    /** The app graph's form (HomeViewModelFactory): the books repository is built on its catalog service. */
    constructor(
        appConfig: AppConfiguration,
        catalogService: CatalogService,
        resourcesManager: ResourcesManager,
        permissionHelperWrapper: PermissionHelperWrapper,
        brazeRepository: BrazeCardsRepository,
        deepLinking: DeepLinking,
        showRequestNotificationPermissionUseCase: NotificationPermissionUseCase,
        trialEligibilityDelegate: TrialEligibilityDelegate,
        mirovikRepository: MirovikRepository,
        getCoBrandingUseCases: GetCoBrandingUseCases,
        userSettings: UserSettings,
        featuredContentRepository: FeaturedContentRepository,
    ) : this(
        appConfig, BooksRepository(catalogService), resourcesManager, permissionHelperWrapper, brazeRepository,
        deepLinking, showRequestNotificationPermissionUseCase, trialEligibilityDelegate, mirovikRepository,
        getCoBrandingUseCases, userSettings, featuredContentRepository
    )

    /**
     * Pairs the filter the local store lookup was made with and the items it returned.
     * loadCategories builds one only when that lookup returns a non-empty list.
     */
    data class LocalStoreFilters(
        val newspaperFilter: NewspaperFilter,
        val items: List<LocalStoreItem>
    )

    /**
     * The screen actions sent through dispatch. The channel keeps only the latest one, so an
     * action sent before the previous one was collected replaces it.
     */
    sealed interface HubAction {
        data class OpenDocument(val document: FeaturedItem.Document) : HubAction
        data class OnFilterClicked(val filter: NewspaperFilter) : HubAction
        data class OnSearchClicked(val filter: NewspaperFilter) : HubAction
        // Takes a LinkedHashSet so the caller's insertion order is kept. The property exposes that
        // same set instance as a read-only Set; it does not copy it.
        class PermissionsRequested(permissions: LinkedHashSet<PermissionType>) : HubAction {
            val permissions: Set<PermissionType> = permissions
        }
        data class OpenOrder(
            val filter: NewspaperFilter?,
            val cid: String,
            val date: Date? = null
        ) : HubAction

        data class OpenProduct(
            val productId: String,
            val showPurchasedDialog: Boolean
        ) : HubAction
        data class OpenFreeTrial(val eligible: Boolean, val isPremium: Boolean) : HubAction

        data class OpenDeepLink(
            val url: String,
            val link: DeepLinkItem?
        ) : HubAction
        data class MirovikStatusChanged(val status: HotSpotState) : HubAction
    }

    /**
     * Built on first use by getCategoryRepository. Kotlin's default lazy is synchronized, so
     * concurrent loadCategories calls on IO threads share one instance.
     */
    val categoryRepositoryLazy: Lazy<NewspaperComparators> = lazy {
        NewspaperComparators()
    }
    /**
     * loadCategories posts each FilterData here with postValue, because it runs off the main
     * thread. uiState returns this same object.
     */
    val hubEvents = MutableLiveData<FilterData>()
    /**
     * createLiveData hands out this object. Nothing in this class sets a value on it.
     */
    val hubState = MutableLiveData<CoBrandingState>()
    /**
     * With a CONFLATED buffer, send never suspends, and an unread action is overwritten by the
     * next one.
     */
    val actionChannel = Channel<HubAction>(Channel.CONFLATED)
    /**
     * receiveAsFlow gives each action to one collector only. navigationEvents collects this same
     * flow, so a second collector would split the actions with it.
     */
    val actionFlow = actionChannel.receiveAsFlow()
    /**
     * These container lookups run once, at construction. Several methods below look the service
     * manager up again through AppContainer instead of using this field.
     */
    val serviceManager = AppContainer.getInstance().getServiceManager()
    val serviceFlow = AppContainer.getInstance().getServiceSessions()
    val appSettings = AppContainer.getInstance().getAppSettings()
    /**
     * Shared by the TodayEditions, CategoryButtons and Categories sections. loadCategories writes
     * its categories and service name, and onCleared resets it.
     */
    val categoryState = CategoriesState()
    /**
     * Keyed by NewspaperFilter. addFilteredSection and the Recommended section load into it, and
     * getNewspapersForFilter reads its results without loading.
     */
    val filterCache = FilterCache(appSettings)
    val analyticsTracker = AppContainer.getInstance().analyticsTracker
    val adsConfig = analyticsTracker

    /**
     * Decides which configuration loadSections uses when OEM explorer mode is on: true picks
     * oem_home over oem_explorer.
     */
    var isHomeMode = false

    /**
     * Read once. It sets the grid flag on every publication row and the bookmark and medium flags
     * on each newspaper tile.
     */
    val useGridLayout = AppContainer.getInstance().getAppConfiguration().catalog.gridLayout
    val isOemExplore = appConfig.explorer.enabled && !appConfig.oemHub.explorerMode
    val columnCountRelay = PublishSubject.create<Int>()

    /**
     * The contract's uiState is the same object as hubEvents, not a copy.
     */
    override val uiState: MutableLiveData<FilterData> get() = hubEvents
    override fun createLiveData(): MutableLiveData<CoBrandingState> = hubState


    /**
     * Hands this view model's books repository to the LocalStoreManager singleton. A later view
     * model's init overwrites it.
     */
    init {
        LocalStoreManager.getInstance().booksRepository = booksRepository
    }

    var includeLocalStore = false
    val remoteConfig get() = AppContainer.getInstance().remoteConfig
    /** The books search and the link reader, as the hub's callbacks name them. */
    val newspapersRepository get() = booksRepository
    val linkResolver get() = deepLinking
    /** The hotspot partner's featured entry, as its co-branding last gave it (FeaturedHotSpotSectionLoader). */
    var featuredByHotSpot: Result<app.model.FeaturedByHotSpot>? = null
    /**
     * Set during loadCategories when a service has an active hotspot or mirovik is enabled and
     * active. It is passed as the flag argument of LocalStoreManager.getFilters.
     */
    var isLoadingCategories = false
    /**
     * When true, loadSections puts a HotspotBanner at index 0 after the sections are built.
     * Nothing in this class sets it to true.
     */
    var showHotspotBanner = false
    /**
     * Holds the observer from observeHotspots. CompositeDisposable.clear in onCleared disposes it,
     * and the container stays usable afterwards.
     */
    val disposables = CompositeDisposable()

    /**
     * Starts Idle and is replaced only when loadCategories gets a non-empty list. A later empty
     * result keeps the previous Success.
     */
    var localStoreFilters: Resource<LocalStoreFilters> = Resource.Idle(false)
    /**
     * Starts as Loading. The end of each loadSections pass replaces it with Success, Loading or
     * Error.
     */
    val sectionsState = MutableStateFlow<Resource<List<HubItemView<*>>>>(Resource.Loading())
    /** The same sections, as the books row's paging sets them (BooksHubUpdate). */
    val hubSections: MutableStateFlow<Resource<List<HubItemView<*>>>>
        get() = sectionsState

    /**
     * Kept across loadSections passes. The Recommended section reuses it while a new load has no
     * data yet, and clears it only once the resource has data but no newspapers.
     */
    var featuredPublications: HubItemView.FeaturedPublications? = null
    val isBusy = MutableLiveData<Boolean>()
    /** The hub's loading state; ResetFlagLambda puts it back to Idle. */
    val loadingState = MutableLiveData<Resource<Boolean>>()
    /** The hotspot state the mirovik controller last reported (StatusPairConsumer, BookStatusRunnable). */
    val hotspotStatus = MutableLiveData<HotSpotState>()
    /**
     * loadSections posts null here at its start. The banner list reads a null value as false.
     */
    val nearbyEnabled = MutableLiveData<Boolean>()
    /**
     * Guards observeHotspots against a second run while one is in flight. It is posted true on
     * start and false once the Rx chain completes.
     */
    val isMirovikObserving = MutableLiveData<Boolean>()
    var currentServiceCid: String? = null
    /**
     * countries and languages are both cleared and refilled under the monitor of countries. Any
     * reader must lock that same object to get a consistent pair.
     */
    val countries = ArrayList<String>()
    val languages = ArrayList<app.search.Language>()
    /**
     * The issue count comes from the publications_latest_issues_count integer resource. onCleared
     * and reloadCatalog clear this cache.
     */
    val feedCache = LatestIssuesRepository(
        resourcesManager.context.resources.getInteger(com.hola.ipad.stdviewer.R.integer.publications_latest_issues_count),
    )

    /**
     * Null means not yet fetched. Each of these two results is assigned in only one place, by
     * runCatching. A failure is therefore stored as a failed Result, and it is not fetched again
     * for the life of this view model.
     */
    var coBrandingResult: Result<CoBrandingConfig>? = null
    var hotSpotResult: Result<NotificationTitles>? = null

    /**
     * Derived in the contentCards setter and read by loadSections when it builds the banner
     * section.
     */
    var brazeBanners = emptyList<HubItem.BrazeBanner>()

    /** The content cards as they come (InitBrazeCardsCoroutine); they are the hub's banners. */
    var contentCards: List<Any?> = emptyList()
        set(value) {
            // The raw list is kept as given. Only app.search3.CardItem entries become banners, so
            // three cards with one other entry give two banners.
            field = value
            brazeBanners = value.filterIsInstance<app.search3.CardItem>().map { HubItem.BrazeBanner(it) }
        }

    /**
     * Disposes the hotspot subscriptions, empties the filter, feed, featured and books caches, and
     * returns the category state to Idle and not loaded.
     */
    public override fun onCleared() {
        disposables.clear()
        filterCache.clear()
        feedCache.clearCaches()

        // Reset the category state
        categoryState.disposables.clear()
        categoryState.categories = Resource.Idle()
        categoryState.isLoaded = false

        featuredContentRepository.clear()

        booksRepository.clear()
    }

    /**
     * The only reader of categoryRepositoryLazy, so the comparators are built on the first
     * loadCategories call.
     */
    private fun getCategoryRepository(): NewspaperComparators = categoryRepositoryLazy.value

    /**
     * Blocking throughout: it uses blockingGet and synchronous catalog, comparator and local store
     * calls, so callers run it on Dispatchers.IO. It publishes only through postValue. On a forced
     * refresh it also invalidates the books repository, after the FilterData is posted.
     */
    fun loadCategories(forceRefresh: Boolean) {
        val logger = Timber.Forest
        logger.i("BOOK", "loadCategories")
        logger.i("PublicationsHubVM", "loadCategories 1")
        // The service title is loaded only when a current service exists. blockingGet holds this
        // thread until the Single emits, and it throws if the Single fails.
        if (AppContainer.getInstance().getServiceManager().getCurrentService() != null) {
            categoryState.serviceName =
                ServiceTitles.load(AppContainer.getInstance().getServiceManager().getCurrentService()).blockingGet()
        }

        val currentConfig = AppContainer.getInstance().getAppConfiguration()
        // True only with OEM on, explorer mode on and the first oem_explorer item using
        // CidFilter.All. In that case the category query is not limited to main categories or main
        // publications. Any other combination keeps both limits.
        val isAllCidFallback = if (currentConfig.oem.enabled && currentConfig.oemHub.explorerMode) {
            PubHubConfiguration.oem_explorer.items.firstOrNull()?.cidFilter is CidFilter.All
        } else {
            false
        }

        val serviceOnStart = AppContainer.getInstance().getServiceManager().getCurrentService()

        // The category query is limited to the service read at the start, or left unlimited when
        // there is none.
        val categoryFilterBuilder = NewspaperFilterFactory.createAll()
        categoryFilterBuilder.mainCategoriesOnly = !isAllCidFallback
        categoryFilterBuilder.mainOnly = !isAllCidFallback

        serviceOnStart?.let {
            categoryFilterBuilder.limitToServices(listOf(it))
        }

        // The category state is replaced only by a non-empty list. An empty result leaves the
        // earlier categories, or the Idle state, in place.
        val categories = AppContainer
            .getInstance()
            .getCatalog()
            .getCategories(categoryFilterBuilder, false, false)
        if (categories.isNotEmpty()) {
            categoryState.categories = Resource.Success(categories, false)
        }

        logger.tag("PublicationsHubVM")
        logger.i("loadCategories 2")

        // A second filter drives the countries, languages and local store lookups. It is limited
        // to the current service only when that service has documents.
        val filterBuilder = NewspaperFilterFactory.createAll()

        val currentService = getCurrentService()
        if (currentService != null && currentService.hasDocuments) {
            filterBuilder.limitToService(currentService)
        }
        logger.tag("PublicationsHubVM")
        logger.i("loadCategories 3")

        // These lists are cleared and refilled in place under a lock, and each FilterData gets
        // its own copies.
        val loadedCountries = getCategoryRepository().getCountries(filterBuilder)
        // Both lists are fetched before the lock is taken, so the lock covers only the cheap
        // in-place copy.
        val loadedLanguages = getCategoryRepository().getTop(filterBuilder)
        synchronized(countries) {
            countries.clear()
            countries.addAll(loadedCountries)
            languages.clear()
            languages.addAll(loadedLanguages)
        }

        logger.tag("PublicationsHubVM")
        logger.i("loadCategories 4")

        // An active hotspot on any service, resolved if not already set, or an active mirovik
        // below, turns this flag on before the local store filters are requested. It starts off
        // on each load.
        isLoadingCategories = false
        for (service in AppContainer.getInstance().getServiceManager().getServices()) {
            val hotspot = service.hotspot ?: HotspotResolver.resolve(service)
            if (hotspot != null && hotspot.isActive) {
                isLoadingCategories = true
            }
        }

        logger.tag("PublicationsHubVM")
        logger.i("loadCategories 5")

        if (appSettings.mirovikEnabled && appSettings.mirovikState.isActive()) {
            isLoadingCategories = true
        }

        logger.tag("PublicationsHubVM")
        logger.i("loadCategories 6")

        // The forceRefresh flag is passed through here too, so a forced load also refreshes the
        // local store filters.
        val localStoreCategories = LocalStoreManager.getInstance().getFilters(
            filterBuilder, isLoadingCategories, forceRefresh
        )

        logger.tag("PublicationsHubVM")
        logger.i("loadCategories 7")

        if (localStoreCategories.isNotEmpty()) {
            localStoreFilters = Resource.Success(
                LocalStoreFilters(
                    filterBuilder,
                    localStoreCategories
                ),
                false
            )
        }

        logger.tag("PublicationsHubVM")
        logger.i("loadCategories 8")

        // The fourth FilterData argument is always null here. The languages copy also locks
        // countries, because that one monitor guards both lists.
        hubEvents.postValue(
            FilterData(
                categoryState.categories.data ?: emptyList(),
                synchronized(countries) { ArrayList(countries) },
                synchronized(countries) { ArrayList(languages) },
                null,
                localStoreCategories
            )
        )

        logger.i("PublicationsHubVM", "loadCategories 9")
        // The books repository is invalidated only on a forced refresh, so the next Books pass
        // reloads its first page.
        if (forceRefresh) {
            booksRepository.invalidate()
        }
        logger.tag("PublicationsHubVM")
        logger.i("loadCategories 10")
    }

    /**
     * Index 0 loads from caches and any other index forces a refresh. For example,
     * launchCategoryLoad(2) runs loadCategories(true) on the IO dispatcher.
     */
    fun launchCategoryLoad(index: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            loadCategories(index != 0)
        }
    }

    /**
     * Looks up the featured document at the index and tracks its rank. A rank that is not a
     * decimal integer makes toInt throw NumberFormatException. When getDocument gives null,
     * nothing is tracked.
     */
    fun saveDocumentRank(index: Int, rank: String) {
        val cardItem = featuredContentRepository.getDocument(index)

        cardItem?.let {
            AppContainer.getInstance().analyticsTracker.trackDocumentRank(rank.toInt(), it.id)
        }
    }

    /**
     * Limits the section to the current service. With no current service the list passed on is
     * null, so addFilteredSection adds nothing. The Boolean returned is the filter's loading flag,
     * which the callers use to stop the section walk.
     */
    fun addSectionItems(
        items: ArrayList<HubItemView<*>>,
        filter: NewspaperFilter,
        section: Section,
    ): Boolean {
        val currentService: Service? = getCurrentService()

        val hasContent = addFilteredSection(
            items, filter, section, currentService?.let { listOf(it) })
        return hasContent
    }

    fun getCurrentService(): Service? {
        return AppContainer.getInstance().getServiceManager().getCurrentService()
    }

    /**
     * Mutates the caller's filter, loads it through filterCache, and appends rows built from
     * whatever results the cache already holds. A header comes first when the section shows
     * titles. It returns whether the load is still in progress, and callers stop at the first
     * section that reports true.
     */
    fun addFilteredSection(
        items: ArrayList<HubItemView<*>>,
        filter: NewspaperFilter,
        section: Section,
        itemsToCheck: List<Service>?,
    ): Boolean {
        var resource: Resource<List<CatalogIssue>>? = null
        if (itemsToCheck != null) {
            // The target services are written into the filter itself, so they also become part of
            // what filterCache sees for this load.
            filter.targetServices = itemsToCheck

            // Hands the cache a callback that rebuilds all sections. The cached results are then
            // read separately below.
            resource = filterCache.load(filter) {
                loadSections()
            }

            // Reads only what is already cached. On a first load this is usually empty, so no rows
            // are added until a later pass.
            val mappedList = getNewspapersForFilter(filter)
            if (mappedList.isNotEmpty()) {
                if (section.show_title) {
                    val columnCount =
                        resourcesManager.context.resources.getInteger(com.hola.ipad.stdviewer.R.integer.publications_column_count)

                    // Always true when the catalog forces see-all. Otherwise the section must
                    // allow it and have more tiles than one row plus one. With 3 columns, 5 tiles
                    // gives 5 > 4, so see-all is shown, while 4 tiles hides it.
                    val seeAll =
                        appConfig.catalog.alwaysSeeAll || section.seeAll && mappedList.count() > columnCount + 1
                    val item = HubItem.NewspaperFilter(filter)

                    val filterName = filter.title

                    var resourceId: String? = section.title_res_key
                    var title: String? = section.title

                    // A title key "PR.Android.latest" becomes "latest" and is looked up as a
                    // string resource in the app package. getIdentifier returns 0 when no such
                    // resource exists, and the filter's own title is used instead. A section with
                    // no key and an empty title also falls back to the filter title.
                    if (resourceId?.isNotEmpty() == true) {
                        if (resourceId.startsWith("PR.Android.")) {
                            resourceId = resourceId.removePrefix("PR.Android.")
                        }
                        // The title key names a string resource; the filter name is the fallback
                        val context = resourcesManager.context
                        val identifier = context.resources.getIdentifier(resourceId, "string", context.packageName)
                        title = if (identifier != 0) {
                            resourcesManager.getString(identifier)
                        } else {
                            filterName
                        }
                    } else if (title?.isNotEmpty() != true) {
                        title = filterName
                    }

                    items.add(
                        HubItemView.PublicationsHeader(
                            filter = item,
                            name = title,
                            isSeeAll = seeAll,
                            isNew = section.new,
                            isBrush = section.standout
                        )
                    )
                }

                // Mode.Grid gives a grid row; every other mode gives a section row. Both carry the
                // same tiles and filter.
                if (section.mode == Mode.Grid) {
                    items.add(
                        HubItemView.PublicationsGrid(
                            mappedList,
                            useGridLayout,
                            filter = filter
                        )
                    )
                } else {
                    items.add(
                        HubItemView.PublicationsSection(
                            mappedList,
                            useGridLayout,
                            filter = filter
                        )
                    )
                }
            }
        }

        // Stays null when itemsToCheck is null, since no load was started.
        return resource.isLoading
    }

    /**
     * Builds one publication's latest issues from feedCache. Nothing is added without a current
     * service; it returns false early in that case, and otherwise reports whether the feed is
     * still loading.
     */
    fun addSectionForCid(
        items: ArrayList<HubItemView<*>>,
        cid: String,
        section: Section,
        currentService: Service?,
    ): Boolean {
        currentService ?: return false

        // The cache key is the service and the cid together, so the same cid under two services is
        // cached twice.
        val key = Pair(currentService, cid)
        val result = feedCache.getIssues(key) {
            loadSections()
        }
        val issues = result?.data ?: emptyList()

        if (issues.isNotEmpty()) {
            // The first issue supplies the title for the filter and the header.
            val latestIssue = issues.first()

            val filter = NewspaperFilterFactory.createAll().also {
                latestIssue.title?.let { publicationTitle ->
                    it.title = publicationTitle
                }
                it.cid = cid
            }
            // With titles shown, a see-all section gets a PublicationsHeader with see-all only
            // when there is more than one issue. A section without see-all gets a plain text
            // header.
            if (section.show_title) {
                if (section.seeAll) {
                    val item = HubItem.NewspaperFilter(filter)
                    items.add(
                        HubItemView.PublicationsHeader(
                            filter = item,
                            name = latestIssue.title ?: "",
                            isSeeAll = issues.size != 1,
                            isNew = section.new,
                            isBrush = section.standout
                        )
                    )
                } else {
                    items.add(
                        HubItemView.TextHeader(
                            HubItem.Text(
                                title = latestIssue.title ?: "",
                            )
                        )
                    )
                }
            }

            // Each tile shows its own title only when the section has no header, so the title is
            // never shown twice.
            val mappedIssues = issues.map {
                HubItem.Newspaper(
                    it,
                    showTitle = !section.show_title
                )
            }
            if (section.mode == Mode.Grid) {
                items.add(
                    HubItemView.PublicationsGrid(
                        mappedIssues,
                        useGridLayout,
                        filter = filter
                    )
                )
            } else {
                items.add(
                    HubItemView.PublicationsSection(
                        mappedIssues,
                        useGridLayout,
                        filter = filter
                    )
                )
            }
        }
        return result.isLoading
    }

    /**
     * Shows the latest issues of several publications in one combined row. It returns the feed's
     * loading flag.
     */
    fun addSectionForCids(
        items: ArrayList<HubItemView<*>>,
        issues: List<CatalogIssue>,
        section: Section,
        currentService: Service?,
    ): Boolean {
        // The key joins the cids in the given order. Issues with cids a, b give "a,b", and the
        // same cids in the order b, a make a separate cache entry.
        val key = Pair(currentService, issues.joinToString(",") { it.cid })
        val result = feedCache.getIssues(key) {
            loadSections()
        }
        val latestIssues = result?.data ?: emptyList()

        if (latestIssues.isNotEmpty()) {
            // The filter carries the cids of all combined publications
            val filter = NewspaperFilterFactory.createAll().apply {
                cids = issues.map(CatalogIssue::cid)
                // The section title wins. Without one, the other_issues string names the combined
                // filter.
                applyTitle(section.title ?: resourcesManager.getString(
                    com.hola.ipad.stdviewer.R.string.other_issues
                ))
            }

            // The header's see-all follows the section setting only; unlike addSectionForCid, the
            // issue count plays no part.
            if (section.show_title) {
                items.add(
                    HubItemView.PublicationsHeader(
                        filter = HubItem.NewspaperFilter(filter),
                        name = filter.title,
                        isSeeAll = section.seeAll,
                        isNew = section.new,
                        isBrush = section.standout
                    )
                )
            }

            val mappedIssues = latestIssues.map {
                HubItem.Newspaper(
                    it,
                    showTitle = !section.show_title
                )
            }
            if (section.mode == Mode.Grid) {
                items.add(
                    HubItemView.PublicationsGrid(
                        mappedIssues,
                        useGridLayout,
                        filter = filter
                    )
                )
            } else {
                items.add(
                    HubItemView.PublicationsSection(
                        mappedIssues,
                        useGridLayout,
                        filter = filter
                    )
                )
            }
        }
        return result.isLoading
    }

    /**
     * Reads the cached issues without starting a load. It gives an empty list when the cache has
     * no entry or no data for the filter.
     */
    fun getNewspapersForFilter(
        filter: NewspaperFilter,
    ): List<HubItem.Newspaper> {
        val result = filterCache.results.get(filter)
        val list = result?.data?.map { issue ->
            HubItem.Newspaper(
                item = issue,
                showBookmark = useGridLayout,
                showMedium = useGridLayout
            )
        } ?: emptyList()
        return list
    }

    /**
     * Resolves every service's hotspot on the io scheduler in parallel, and reloads the categories
     * at the same time. Errors are swallowed, and isMirovikObserving goes back to false once
     * everything has completed.
     */
    fun observeHotspots() {
        if (isMirovikObserving.value == true) {
            return
        }
        isMirovikObserving.postValue(true)
        val services = Observable.fromIterable(AppContainer.getInstance().getServiceSessions().getServices(false))
        val hotspotUpdates = services.flatMap { service: Service ->
            ObservableFromCallable(Callable { HotspotResolver.resolve(service) != null })
                .subscribeOn(Schedulers.io())
        }
        ObjectHelper.requireNonNull(hotspotUpdates, "observable is null")
        // Completes when every per-service resolution has finished, and ignores the values
        // emitted.
        val completable = CompletableFromObservable(hotspotUpdates)
        // CompletableMergeArray subscribes to all sources at once, so loadCategories runs
        // alongside the hotspot resolution rather than after it.
        val sources = arrayOf<CompletableSource>(completable, CompletableFromAction { loadCategories(false) })
        // Functions.alwaysTrue makes every error turn into completion, so the callback below also
        // runs after a failure.
        val chain: Completable = CompletableOnErrorComplete(CompletableMergeArray(sources).subscribeOn(Schedulers.io()), Functions.alwaysTrue())
        // Runs on completion, including after an error has been turned into completion. It
        // re-opens the guard at the top of this method.
        val observer = CallbackCompletableObserver { isMirovikObserving.postValue(false) }
        chain.subscribe(observer)
        // Added so onCleared can dispose a chain still in progress.
        disposables.add(observer)
    }

    /**
     * The single path into actionChannel. post and handleAction both forward here.
     */
    fun dispatch(action: HubAction) {
        actionChannel.sendEvent(viewModelScope, action)
    }

    /** dispatch under the name the hub's featured-document loader calls it by. */
    fun post(action: HubAction) = dispatch(action)

    /**
     * Static helpers for the hub's background loaders. loadCategories here runs on the caller's
     * thread, so it must not be called from the main thread.
     */
    companion object {
        /** The service the hub shows, for the hub's background loaders. */
        fun getCurrentService(): Service? = AppContainer.getInstance().getServiceManager().getCurrentService()

        fun loadCategories(viewModel: PublicationsHubViewModel, forceRefresh: Boolean) = viewModel.loadCategories(forceRefresh)
    }

    /** dispatch under the name the hub's hotspot status listeners call it by. */
    fun handleAction(action: HubAction) = dispatch(action)

    /** The app's hotspot (mirovik) controller, whose last status the hub reports. */
    val mirovikController get() = AppContainer.getInstance().getMirovikController()

    fun handleDeepLinkArgs(
        args: Bundle,
        magazinesString: String,
        newspapersString: String,
    ) {
        // Categories load first on the IO dispatcher, so that sections built next see the
        // categories and local store filters. The service's catalog is made ready before them, as
        // the home's ServiceInitRunnable does (a hub first shown after a restore on another tab).
        viewModelScope.launch(Dispatchers.IO) {
            getCurrentService()?.let { app.search.SearchHelper.prepare(it, false) }
            loadCategories(false)
            loadSections()
        }
    }

    /**
     * Synchronous, and called from IO coroutines and from the cache callbacks. It rebuilds the
     * whole row list from cached state on every call, starting or joining loads whose callbacks
     * call it again. Each pass ends by replacing sectionsState, so the last pass to finish decides
     * what is shown.
     */
    fun loadSections() {
        val items = ArrayList<HubItemView<*>>()
        // Cleared through postValue, which applies on the main thread later. The read of
        // nearbyEnabled near the end of this pass may still see the old value.
        nearbyEnabled.postValue(null)

        val currentConfig = AppContainer.getInstance().getAppConfiguration()
        val isOemExplore = currentConfig.oem.enabled && currentConfig.oemHub.explorerMode
        val isOemHome = currentConfig.oem.enabled && (!currentConfig.oemHub.explorerMode || isHomeMode)
        // OEM with explorer mode gives oem_explorer, unless home mode is on. For example, OEM on,
        // explorer on and isHomeMode true gives oem_home, and OEM off always gives the default
        // configuration.
        val defaultConfiguration = when {
            isOemExplore && !isHomeMode -> PubHubConfiguration.oem_explorer
            isOemHome -> PubHubConfiguration.oem_home
            else -> PubHubConfiguration.default
        }

        // A section that is still loading ends the walk over the sections
        var hasLoadingSection = false
        // The labeled loop lets a section that reports loading end the whole walk. The rows added
        // before it are still published.
        sections@ for (section in defaultConfiguration.items) {
            when (section.type) {
                Type.HotSpot -> {
                    val currentService = getCurrentService()
                    // The section appears only with a current service that has documents, or when
                    // mirovik is enabled and active.
                    if (currentService != null &&
                        (appSettings.mirovikEnabled && appSettings.mirovikState.isActive() || currentService.hasDocuments)
                    ) {
                        // Null means the titles were never requested. The else branch fetches them
                        // and leaves this section out of the current pass.
                        val hotspotData = this.hotSpotResult

                        if (hotspotData != null) {
                            val hotspotOrNull = hotspotData.getOrNull()
                            val cname = hotspotOrNull?.title
                                ?: ""
                            // For a document service the hotspot name is replaced by the documents
                            // string, both in the filter title and in the header.
                            var hotSpotName = hotspotOrNull?.hotSpotName
                                ?: ""
                            val isDocument = currentService.hasDocuments
                            if (isDocument) {
                                hotSpotName = resourcesManager.getString(
                                    com.hola.ipad.stdviewer.R.string.documents
                                )
                            }
                            // Collects the cids of the featured publications, turning a null cid
                            // into an empty string. The featured filter below carries them as its
                            // hotspot cids.
                            val getAllOemContent = {
                                featuredContentRepository.getContent()
                                    .data
                                    ?.filterIsInstance<FeaturedItem.Publication>()
                                    ?.map { it.cid ?: "" } ?: emptyList()
                            }
                            val filter = NewspaperFilterFactory.createAll().apply {
                                mode = NewspaperFilter.Mode.FeaturedByHotSpot
                                applySortType(NewspaperFilter.SortType.FeaturedByHotSpotOrder)
                                applyTitle(hotSpotName)
                                hotSpotCids = getAllOemContent()
                            }

                            val getContent = { featuredContentRepository.getContent()
                                .data?.map { HubItem.FeaturedContent(it) } ?: emptyList() }
                            val content = getContent()

                            // The header is shown while the featured content is loading or once it
                            // has items. When it is loaded and empty, the section adds nothing.
                            if (featuredContentRepository.getContent().isLoading || content.isNotEmpty()) {
                                // A non-empty title from the hotspot titles is used as is.
                                // Otherwise the title is the documents string for a document
                                // service, or the featured_by string.
                                val titleCid = if (cname.isNotEmpty()) {
                                    cname
                                } else {
                                    if (isDocument) {
                                        resourcesManager.getString(
                                            com.hola.ipad.stdviewer.R.string.documents
                                        )
                                    } else {
                                        resourcesManager.getString(
                                            com.hola.ipad.stdviewer.R.string.featured_by
                                        )
                                    }
                                }
                                // The description is empty when the title already came from the
                                // hotspot titles or the service has documents. Only otherwise is
                                // it the hotspot name.
                                val cnameDesc = if (cname.isNotEmpty() || isDocument) {
                                    ""
                                } else {
                                    hotSpotName
                                }
                                items.add(
                                    HubItemView.FeaturedPublicationsHeader(
                                        item = HubItem.NewspaperFilter(filter),
                                        titleCid = titleCid,
                                        cnameDesc = cnameDesc,
                                        isBrush = true,
                                    )
                                )

                                // While loading, one placeholder item stands in for the row, so
                                // the header is not shown above an empty row.
                                if (featuredContentRepository.getContent().isLoading) {
                                    val loadingPlaceholder = listOf(
                                        HubItem.FeaturedContent(
                                            content = FeaturedItem.Placeholder
                                        )
                                    )
                                    items.add(
                                        HubItemView.FeaturedContentRow(
                                            items = loadingPlaceholder,
                                            isGridLayout = useGridLayout,
                                            filter = filter,
                                        )
                                    )
                                } else {
                                    items.add(
                                        HubItemView.FeaturedContentRow(
                                            items = content,
                                            isGridLayout = useGridLayout,
                                            filter = filter
                                        )
                                    )
                                }
                            }
                        } else {
                            // Runs on IO, stores the result or the failure, and rebuilds. The next
                            // pass takes the branch above, because the result is no longer null.
                            viewModelScope.launch(Dispatchers.IO) {
                                hotSpotResult = runCatching { mirovikRepository.getHotspotTitles() }
                                loadSections()
                            }
                        }
                    }
                }

                Type.TodayEditions -> {
                    // Reads the categories before asking the category state to load, so this pass
                    // uses what is already there.
                    val listOfSuggestions =
                        categoryState.categories.data

                    categoryState.load {
                        loadSections()
                    }
                    // Starts from the category state but is overwritten by each category's own
                    // loading flag inside the loop. Once the loop has run, it reflects the
                    // category where the loop stopped.
                    var isLoading = categoryState.categories is Resource.Loading
                    if (listOfSuggestions?.isNotEmpty() == true) {

                        // The categories are ordered by the section's sort. Each category's filter
                        // uses the sub-config sort when there is one, and the section sort
                        // otherwise.
                        val defaultSort = section.sort.toNewspaperFilterSortType()
                        val sectionSort = section.subConfig?.sort
                        val filterSort = sectionSort?.toNewspaperFilterSortType() ?: defaultSort

                        val categories =
                            NewspaperFilterFactory.sortCategories(listOfSuggestions, defaultSort)

                        for (category in categories) {
                            // With a Cid filter, only the category whose name equals that cid is
                            // shown. Every other category is skipped.
                            if (section.cidFilter is CidFilter.Cid) {
                                if (section.cidFilter?.asCid()?.cid != category.name) {
                                    continue
                                }
                            }
                            val filter = NewspaperFilter(
                                NewspaperFilter.Mode.TodayEditions,
                                category.name,
                                filterSort
                            )

                            filter.category = category
                            // Each filter gets an id of "category." plus the category id, for
                            // example "category.12".
                            filter.assignId("category." + category.id)
                            // Every cid filter except All limits the filter to main publications
                            // and main categories.
                            filter.mainOnly =
                                section.cidFilter !is CidFilter.All
                            filter.mainCategoriesOnly =
                                section.cidFilter !is CidFilter.All

                            // Stops at the first category still loading, so later categories wait
                            // for the next pass.
                            isLoading = addSectionItems(items, filter, section)
                            if (true == isLoading) {
                                break
                            }
                        }
                    }
                    if (isLoading) {
                        hasLoadingSection = true
                        break@sections
                    }
                }

                Type.LatestIssues -> {
                    // A section without a cid filter is treated as All.
                    val cidFilter = section.cidFilter ?: CidFilter.All
                    when (cidFilter) {
                        is CidFilter.Cid -> {
                            val isLoading = addSectionForCid(
                                items, cidFilter.cid, section, getCurrentService()
                            )
                            if (isLoading) {
                                hasLoadingSection = true
                                break@sections
                            }
                        }

                        // Support both All and Main
                        is CidFilter.All, is CidFilter.Main -> {
                            // With no current service, this section counts as loading. It ends the
                            // walk, and the hub shows Loading unless earlier sections added rows.
                            val currentService = getCurrentService()
                            if (currentService == null) {
                                hasLoadingSection = true
                                break@sections
                            }

                            // The cache key is the service and the section, so each section has
                            // its own list of subscribed publications.
                            val key = Pair(currentService, section)
                            val result = feedCache.loadForSection(
                                key
                            ) {
                                loadSections()
                            }

                            val listOfSubscriptions = result?.data ?: emptyList()

                            // A combined section with more than one publication gives one row.
                            // Otherwise there is one row per publication. An empty list adds
                            // nothing and does not by itself count as loading.
                            val isLoading = if (listOfSubscriptions.isNotEmpty()) {
                                if (section.isCombined && listOfSubscriptions.size > 1) {
                                    addSectionForCids(
                                        items, listOfSubscriptions, section, currentService
                                    )
                                } else {
                                    var hasContent = false
                                    // addSectionForCid returns its feed's loading flag, so this
                                    // ORs the flags. It is true when any publication's feed is
                                    // still loading.
                                    for (commonIssue in listOfSubscriptions) {
                                        val added = addSectionForCid(
                                            items, commonIssue.cid, section, currentService
                                        )
                                        hasContent = hasContent || added
                                    }
                                    hasContent
                                }
                            } else {
                                false
                            }
                            if (result.isLoading || isLoading) {
                                hasLoadingSection = true
                                break@sections
                            }
                        }
                    }
                }

                // One row of category buttons, sorted by the section's sort, with an optional
                // categories text header above it.
                Type.CategoryButtons -> {
                    val listOfCategories =
                        categoryState.categories.data
                    categoryState.load {
                        loadSections()
                    }
                    if (listOfCategories?.isNotEmpty() == true) {
                        if (section.show_title) {
                            items.add(
                                HubItemView.TextHeader(
                                    HubItem.Text(
                                        title = resourcesManager.getString(
                                            com.hola.ipad.stdviewer.R.string.categories
                                        )
                                    )
                                )
                            )
                        }
                        val newspaperFilterSortType =
                            section.sort.toNewspaperFilterSortType()
                        val categories = NewspaperFilterFactory.sortCategories(
                            listOfCategories,
                            newspaperFilterSortType
                        )
                        items.add(
                            HubItemView.Categories(
                                items = categories.map {
                                    HubItem.Category(
                                        it
                                    )
                                }
                            )
                        )
                    }
                    // Checks the category state itself, so the walk stops while categories load
                    // even when older categories were shown.
                    if (categoryState.categories.isLoading) {
                        hasLoadingSection = true
                        break@sections
                    }
                }

                // Same walk as TodayEditions, but each filter comes from createForCategory instead
                // of a TodayEditions filter with an assigned id.
                Type.Categories -> {
                    val listOfSuggestions =
                        categoryState.categories.data
                    categoryState.load {
                        loadSections()
                    }
                    var isLoading = categoryState.categories is Resource.Loading
                    if (listOfSuggestions?.isNotEmpty() == true) {
                        val defaultSort = section.sort.toNewspaperFilterSortType()
                        val sectionSort = section.subConfig?.sort
                        val filterSort = sectionSort?.toNewspaperFilterSortType() ?: defaultSort
                        val categories =
                            NewspaperFilterFactory.sortCategories(listOfSuggestions, defaultSort)
                        for (category in categories) {
                            if (section.cidFilter is CidFilter.Cid) {
                                if (section.cidFilter?.asCid()?.cid != category.name)
                                    continue
                            }
                            val filter = NewspaperFilterFactory.createForCategory(category, filterSort)
                            filter.mainOnly = section.cidFilter !is CidFilter.All
                            filter.mainCategoriesOnly = section.cidFilter !is CidFilter.All

                            isLoading = addSectionItems(items, filter, section)
                            if (true == isLoading) {
                                break

                            }
                        }
                    }
                    if (isLoading) {
                        hasLoadingSection = true
                        break@sections
                    }
                }

                // The downloaded list, titled with the navigation_my_library string and sorted by
                // the section's sort.
                Type.MyDownloaded -> {
                    val myLibrarySortType =
                        section.sort.toNewspaperFilterSortType()

                    val isLoading = addSectionItems(
                        items,
                        NewspaperFilter(
                            NewspaperFilter.Mode.Downloaded,
                            AppContainer.getInstance().context
                                .getString(com.hola.ipad.stdviewer.R.string.navigation_my_library),
                            myLibrarySortType
                        ),
                        section
                    )
                    if (isLoading) {
                        hasLoadingSection = true
                        break@sections
                    }
                }

                // Every service that is neither main nor a document service gets its own row,
                // targeted at that service alone.
                Type.LinkedServices -> {
                    val availableServices =
                        AppContainer.getInstance().getServiceManager().getServices()
                            .filterNot { it.isMain || it.hasDocuments }
                    var isLoading = false
                    for (service in availableServices) {
                        val myLibrarySortType =
                            section.sort.toNewspaperFilterSortType()

                        val filter =
                            NewspaperFilter(
                                NewspaperFilter.Mode.All,
                                service.getName() ?: "",
                                myLibrarySortType
                            )
                        // The id "linked_service." plus the service id keeps the cache entries of
                        // different services apart.
                        filter.assignId("linked_service." + service.getId())
                        filter.mainOnly = section.cidFilter !is CidFilter.All
                        filter.mainCategoriesOnly = section.cidFilter !is CidFilter.All

                        val listOfDownloads = listOf(service)

                        isLoading = addFilteredSection(items, filter, section, listOfDownloads)
                        if (true == isLoading) {
                            break
                        }
                    }
                    if (isLoading) {
                        hasLoadingSection = true
                        break@sections
                    }
                }

                // Ends the walk while the top magazines are still loading, like every other
                // addSectionItems section.
                Type.TopMagazines -> {
                    val topMagazinesSortType =
                        section.sort.toNewspaperFilterSortType()
                    val filter =
                        NewspaperFilterFactory.createTopMagazines(topMagazinesSortType)
                    if (addSectionItems(items, filter, section)) {
                        hasLoadingSection = true
                        break@sections
                    }
                }

                Type.TopNewspapers -> {
                    val topNewspapersSortType =
                        section.sort.toNewspaperFilterSortType()
                    val filter =
                        NewspaperFilterFactory.createTopNewspapers(topNewspapersSortType)
                    if (addSectionItems(items, filter, section)) {
                        hasLoadingSection = true
                        break@sections
                    }
                }

                // Sorted by the user's newspaper sort setting, not by the section's sort.
                Type.RecentlyRead -> {
                    val isLoading = addSectionItems(
                        items, NewspaperFilter(
                            NewspaperFilter.Mode.Recently,
                            AppContainer.getInstance().context.getString(com.hola.ipad.stdviewer.R.string.recently_read),
                            AppContainer.getInstance().getUserSettings().getNewspaperSortType()
                        ), section
                    )
                    if (isLoading) {
                        hasLoadingSection = true
                        break@sections
                    }
                }

                Type.Books -> {
                    val filter = NewspaperFilterFactory.createBooks()

                    // Asks the books repository to load and to rebuild the sections when it has
                    // data. The books read next may come from an earlier load.
                    booksRepository.load { loadSections() }

                    var filteredItems: List<HubItem> = booksRepository.getBooks().data?.getItems()
                        ?.map(HubItem::SingleBook) ?: emptyList()
                    // The repository pages by 20, so exactly 20 books is treated as a full page.
                    // For example, 20 books give 21 items with the loader first, and 19 books give
                    // 19 items.
                    val hasMorePages = filteredItems.size == 20

                    if (filteredItems.isNotEmpty()) {
                        items.add(
                            HubItemView.PublicationsHeader(
                                filter = HubItem.NewspaperFilter(filter),
                                name = filter.title,
                                isSeeAll = section.seeAll,
                                isNew = section.new,
                                isBrush = section.standout
                            )
                        )

                        // A full page of 20 books is shown with a loader item in front
                        if (hasMorePages) {
                            filteredItems = listOf(HubItem.Loader) + filteredItems
                        }

                        items.add(
                            HubItemView.Books(
                                items = filteredItems,
                                filter = filter,
                                bookCategories = booksRepository.getBooks().data?.getCategory(),
                                isBrush = section.standout
                            )
                        )
                    }
                }

                // The recommended row is limited to the current service and sorted in featured
                // order. Without a current service it adds nothing.
                Type.Recommended -> {
                    val currentService = getCurrentService()
                    val featuredResource = currentService?.let { service ->
                        val categoryFilterBuilder =
                            NewspaperFilter(
                                NewspaperFilter.Mode.Featured,
                                AppContainer.getInstance().context.getString(com.hola.ipad.stdviewer.R.string.recommended),
                                NewspaperFilter.SortType.FeaturedOrder
                            ).also {
                                it.limitToService(service)
                            }
                        val resource =
                            filterCache.load(categoryFilterBuilder) {
                                loadSections()
                            }
                        val newspapers: List<HubItem.Newspaper> =
                            getNewspapersForFilter(categoryFilterBuilder)
                        // New newspapers replace the stored row. An empty list clears it only when
                        // the resource already has data, so a reload keeps showing the previous
                        // row.
                        if (newspapers.isNotEmpty()) {
                            featuredPublications =
                                HubItemView.FeaturedPublications(
                                    newspapers,
                                    useGridLayout,
                                    filter = categoryFilterBuilder
                                )
                        } else if (resource.hasData) {
                            featuredPublications = null
                        }
                        featuredPublications?.let {
                            if (section.show_title) {
                                items.add(
                                    HubItemView.PublicationsHeader(
                                        filter = HubItem.NewspaperFilter(
                                            categoryFilterBuilder
                                        ),
                                        name = categoryFilterBuilder.title,
                                        isSeeAll = section.seeAll,
                                        isNew = section.new,
                                        isBrush = section.standout
                                    )
                                )
                            }

                            items.add(it)
                        }
                        resource
                    }

                    // Loading ends the walk only when there is no earlier row to show in its
                    // place.
                    val showLoading = featuredResource.isLoading
                            && featuredPublications == null
                    if (showLoading) {
                        hasLoadingSection = true
                        break@sections
                    }
                }

                // Fetched once on IO, like the hotspot titles. After a failure getOrNull gives
                // null, and the banner is left out.
                Type.CoBrandingBanner -> {
                    val cobrandingData = this.coBrandingResult
                    if (cobrandingData != null) {
                        val cobrandingOrNull = cobrandingData.getOrNull()

                        cobrandingOrNull?.let {
                            items.add(
                                HubItemView.CoBranding(
                                    coBrandingConfig = it
                                )
                            )
                        }
                    } else {
                        viewModelScope.launch(Dispatchers.IO) {
                            coBrandingResult = runCatching { getCoBrandingUseCases.getCoBranding() }
                            loadSections()
                        }
                    }
                }

                // Uses the local store filters from the last loadCategories that found any.
                Type.CommonFilterButtons -> {
                    val commonFiltersData = localStoreFilters.data
                    commonFiltersData?.items?.let { mapping ->
                        if (mapping.isNotEmpty()) {
                            items.add(
                                HubItemView.Filters(
                                    items = ArrayList(mapping.map {
                                        HubItem.Filter(
                                            it
                                        )
                                    })
                                )
                            )
                        }
                    }
                    // Only a Loading local store resource stops the walk. Idle, the starting
                    // state, does not.
                    if (true == localStoreFilters.isLoading) {
                        hasLoadingSection = true
                        break@sections
                    }
                }

                // A combined section spans every service in one filtered row. Otherwise the filter
                // is limited to the current service and split per publication.
                Type.MyPublications -> {
                    val filter =
                        NewspaperFilterFactory.createMyPublications(section.sort.toNewspaperFilterSortType())

                    var hasVisibleContent = false
                    if (section.isCombined) {
                        val isLoading = addFilteredSection(
                            items,
                            filter,
                            section,
                            AppContainer.getInstance().getServiceManager().getServices()
                        )
                        if (isLoading) {
                            hasLoadingSection = true
                            break@sections
                        }
                    } else {
                        val currentService = getCurrentService()

                        // With no current service the walk stops and counts as loading, as in
                        // LatestIssues.
                        if (currentService == null) {
                            hasLoadingSection = true
                            break@sections
                        }

                        filter.limitToService(currentService)

                        val resultCategories =
                            filterCache.load(filter) {
                                loadSections()
                            }

                        // A Cid filter may list several cids separated by commas. "a,b" keeps only
                        // issues whose cid is a or b, and with no cid filter all issues are kept.
                        val mappedCategories = section.cidFilter?.asCid()?.cid?.let { cids ->
                            val cidList = cids.split(",")
                            resultCategories?.data
                                ?.filter { it.cid in cidList }
                        } ?: resultCategories?.data

                        if (!mappedCategories.isNullOrEmpty()) {
                            // More than one issue in a combined section gives one combined row;
                            // otherwise each issue gets its own row.
                            if (section.isCombined && mappedCategories.size > 1) {
                                hasVisibleContent = addSectionForCids(
                                    items, mappedCategories, section, currentService
                                )
                            } else {
                                mappedCategories.forEach { category ->
                                    hasVisibleContent = addSectionForCid(
                                        items, category.cid, section, currentService
                                    ) || hasVisibleContent
                                }
                            }
                        }

                        // hasVisibleContent holds the cid feeds' loading flags, so the walk stops
                        // while the list or any feed is still loading.
                        if (resultCategories.isLoading || hasVisibleContent) {
                            hasLoadingSection = true
                            break@sections
                        }
                    }
                }

                // Every filter except CidFilter.All limits the row to main publications; the
                // section's sort is applied as given.
                Type.All -> {
                    val filter = NewspaperFilterFactory.createAll()
                    filter.mainOnly = section.cidFilter !is CidFilter.All
                    filter.applySortType(section.sort.toNewspaperFilterSortType())

                    val isLoading = addSectionItems(items, filter, section)
                    if (true == isLoading) {
                        hasLoadingSection = true
                        break@sections
                    }
                }
            }
        }
        // Taken before any banner or ad is inserted, so banners alone never turn an empty hub into
        // Success.
        val hasContent = items.isNotEmpty()

        // The hotspot banner goes first. The top ad added later is placed in front of it.
        if (showHotspotBanner) {
            items.add(0, HubItemView.HotspotBanner())
        }

        val state: Resource<List<HubItemView<*>>> =
            if (hasContent) {
                // Banners are added only while the is_showing_banners_on_homescreen preference is
                // false or unset.
                if (AppContainer.getInstance().getUserSettings().preferences.getBoolean("is_showing_banners_on_homescreen", false).not()) {
                    val hasNearbyValue = nearbyEnabled.value ?: false
                    // The banner section goes after index 5 rows when a co-branding config exists,
                    // and after 4 otherwise. With 6 rows and no co-branding it is inserted at
                    // index 4; with 4 rows it is skipped.
                    val position =
                        when (coBrandingResult?.getOrNull() != null) {
                            true -> {
                                5
                            }

                            else -> 4
                        }

                    val imageBanners: ArrayList<HubItem> = ArrayList<HubItem>()
                    if (brazeBanners.isNotEmpty()) {
                        imageBanners.addAll(brazeBanners)
                    }
                    // The extra banner list is built only when the position falls inside the rows,
                    // and the section is added only when some banner exists.
                    when (position < items.size) {
                        true -> {
                            imageBanners.addAll(
                                HubItem.Companion.buildBannerList(
                                    permissionHelperWrapper.hasPermission(
                                        "android.permission.ACCESS_FINE_LOCATION"
                                    ), hasNearbyValue, booksRepository.getBannerState(), null, null
                                )
                            )

                            if (imageBanners.isNotEmpty()) {
                                items.add(
                                    index = position,
                                    element = HubItemView.BannerSection(items = imageBanners)
                                )
                            }
                        }

                        else -> Unit
                    }
                }

                // Ads are skipped entirely when the configuration disables them. Otherwise the top
                // banner, when there is one, goes to index 0.
                if (appConfig.ads.disabled.not()) {
                    val topAdvertisingConfig = AppContainer.getInstance().adsManager
                        .getBanner(AdScreen.EXPLORE, AdPosition.TOP) as AdConfig.Banner?

                    topAdvertisingConfig?.let { topAdvertisingConfig ->
                        items.add(
                            0, HubItemView.AdBanner(
                                adSupporterConfig = topAdvertisingConfig,
                            )
                        )
                    }

                    // Each inline ad goes to twice its configured position plus its order, capped
                    // at the last index of the list as it stands. Position 2 as the first inline
                    // ad gives index 4; with only 3 rows, min(4, 2) gives 2. Each insert grows the
                    // list, shifting later ads.
                    AppContainer.getInstance().adsManager.getInlineBanners(AdScreen.EXPLORE).forEachIndexed { index, inlineAdvertisingConfig ->
                        val position = Integer.min((inlineAdvertisingConfig.position * 2) + index, items.size - 1)
                        items.add(position, HubItemView.AdBanner(adSupporterConfig = inlineAdvertisingConfig))
                    }
                }

                // Any rows give Success, even when a later section was still loading.
                Resource.Success(items, false)
            } else if (hasLoadingSection) {
                // No rows, but a section stopped the walk while loading.
                Resource.Loading()
            } else {
                // No rows and nothing loading: every section came back empty, and the
                // error_contacting_server string is shown.
                val errorMessage =
                    resourcesManager.getString(
                        com.hola.ipad.stdviewer.R.string.error_contacting_server
                    )
                Resource.Error(errorMessage, false)
            }
        // MutableStateFlow allows writes from any thread. Collectors see only the latest value and
        // skip one equal to the previous.
        sectionsState.value = state
    }

    // What the hub screen (PublicationsHubFragment) reads besides the sections.

    /** The sections as LiveData, for the screen's observers and its search. */
    val hubItems = sectionsState.asLiveData()
    /** Screens the hub asks its fragment to open. */
    val navigationEvents = actionFlow.asLiveData()
    /** The message of the last failed request; null when none. */
    val errorState = MutableLiveData<String?>()
    val locationPromptVisible = MutableLiveData<Boolean>()
    val locationPermission = LocationPermissionState(permissionHelperWrapper)
    /** The permissions the hub still has to ask for, handed to the screen once it is there. */
    val permissionRequests = PermissionRequests()
    /** true: reload the catalog (the screen's pull to refresh and the bus events). */
    val refreshSubject = PublishSubject.create<Boolean>()
    val billingInteractor = billing.BillingInteractor()
    /** The home's sections can be reordered by hand only where an editor is offered (none here). */
    val shouldDisplayDragNDropOption = false

    /** The hub's sections, built again (updateSections, refresh). */
    fun updateSections() = loadSections()

    /**
     * Runs on the caller's thread, with the same blocking cache reads as any other pass.
     */
    fun refresh() = loadSections()

    /** The filters' cache (the filter repository's). */
    val filterRepository: PublicationsHubViewModel
        get() = this

    /** Loads the categories and the sections again from the server. */
    fun reloadCatalog() {
        // Clears both caches first, so the forced category load and the section pass that follows
        // fetch fresh data on the IO dispatcher.
        filterCache.clear()
        feedCache.clearCaches()
        viewModelScope.launch(Dispatchers.IO) {
            loadCategories(true)
            loadSections()
        }
    }
}

/** Sets the value on the main thread (the callers post to it). */
fun <T> MutableLiveData<T>.update(value: T) {
    // Uses the LiveData setter, which must run on the main thread; background callers use
    // postValue instead.
    this.value = value
}
