/*
 * Holds the publications hub screen's state and loads it in stages. On creation and on each
 * ServiceChangedEvent, ServiceInitRunnable prepares the service off the main thread; then
 * loadNewspapers builds a NewspaperFilter and asks the catalog cache, and handleNewspaperResult
 * turns each list into PublicationData on a computation thread through LoadNewspapersCallable and
 * hands it to LoadNewspapersAction on the main thread. onPublicationsResult and onNewspapersLoaded
 * later add issues and per-title latest issues to the PublicationData already held in
 * publicationsLiveData, so that data must be there first. The RSS feed loads separately into
 * rssFeedLiveData, and onCleared releases the loaders' subscriptions.
 */
package app.hub.feed

import app.dialogs.data
import androidx.lifecycle.Observer
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.catalog.CatalogRepository
import app.catalog.CidsLoadedCallback
import app.catalog.FunctionCallback
import com.google.android.gms.internal.ads.kr_2
import com.google.android.gms.internal.ads.v6_2
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.core.Service
import app.ui.callbacks.FunctionConsumer
import com.evsanor.pressreader.android.core.catalog.CatalogIssue
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.model.CidFilter
import com.evsanor.pressreader.android.publications.model.HubItem
import com.evsanor.pressreader.android.publications.model.PubHubConfiguration
import com.evsanor.pressreader.android.publications.model.Type
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection
import app.di2.AppContainer
import kotlin.jvm.internal.FunctionAdapter
import app.mapping.CidSubscription
import publication.PublicationData
import library.issues.BaseViewModel
import notifications.NotificationPermissionUseCase
import app.dialogs.Resource
import app.dialogs.ResourcesManager
import app.dialogs.dataOrNull
import app.dialogs.toLoading
import app.collections2.CollectionsViewModel
import app.search3.CatalogCache
import app.search3.LatestIssuesRepository
import app.provider.AppConfiguration
import app.provider.UserSettings

/**
 * Property initializers read configuration through AppContainer, so the container must be set up
 * before this is created.
 */
open class PublicationsHubViewModel(
    val resourcesManager: ResourcesManager,
    val showRequestNotificationPermissionUseCase: NotificationPermissionUseCase,
    val userSettings: UserSettings
) : BaseViewModel() {
    enum class OpenState {
        None,
        Opened,
        Closed
    }

    val currentCollection = MutableLiveData<Collection?>(null)
    var isFirstLoad: Boolean? = null
    var hasPendingFilter: Boolean? = null
    var serviceName: String? = null
    var currentCidLoader: CidSubscription? = null

    val appConfiguration: AppConfiguration = AppContainer.getInstance().appConfiguration
    val disposables2 = io.reactivex.disposables.CompositeDisposable()
    var openState: OpenState = OpenState.None
    val isFavoritesEnabled: Boolean = AppContainer.getInstance().appConfiguration.favorites.isEnabled
    val cacheLoader = CatalogCache(null)
    /**
     * Sized by the publications_latest_issues_count integer resource; refresh() and onCleared()
     * reset it.
     */
    val issuePager = LatestIssuesRepository(
        resourcesManager.context.resources.getInteger(R.integer.publications_latest_issues_count),
    )
    val sortMode = AppContainer.getInstance().appConfiguration.hubSettings.defaultSort

    /**
     * Starts loading collections at construction when a service is current; the subscription sits
     * in the loader's own disposables, which onCleared() clears.
     */
    val catalogLoader: CollectionsViewModel = CollectionsViewModel(resourcesManager, appConfiguration).also {
        it.initialize("", null, null)
        AppContainer.getInstance().accountManager.currentService()?.let { service ->
            val subscription = v6_2.f(it.loadCollections(service, null))
            it.disposables.add(subscription)
        }
    }

    var showLatestIssues = true
    /**
     * True when the first configured home item is of type All; false also when there are no items.
     */
    val hasAllSection = PubHubConfiguration.oem_home.items.firstOrNull()?.type == Type.All
    val publicationsLiveData = MutableLiveData<Resource<PublicationData>>()

    /** The loads this view model starts; the base class's disposables, cleared with it. */
    val subscriptions: io.reactivex.disposables.CompositeDisposable
        get() = disposables

    val feedLoader = CatalogRepository(resourcesManager)

    val rssFeedLiveData = MutableLiveData<Resource<List<String>>>()

    val permissionsLiveData = MutableLiveData<PermissionsState>()

    val hasMultipleItemsLiveData = MutableLiveData<Boolean>()

    val selectedIndexLiveData = MutableLiveData<Int>()

    /**
     * Adapts a Kotlin function to a LiveData Observer. equals treats any Observer that is also a
     * FunctionAdapter with the same function delegate as equal, and hashCode follows the function,
     * so two wrappers of one function compare and hash alike.
     */
    class FunctionObserver<T>(val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
        override fun getFunctionDelegate(): Function<*> {
            return function
        }

        override fun onChanged(value: T) {
            function.invoke(value)
        }

        override fun equals(other: Any?): Boolean {
            var isSame = false
            if (other is Observer<*> && other is FunctionAdapter) {
                isSame = (function == other.functionDelegate)
            }
            return isSame
        }

        override fun hashCode(): Int {
            return function.hashCode()
        }
    }

    /**
     * Clears this view model's own subscriptions, the loaders' subscriptions and state, and the
     * current CidSubscription's active and pending ones, then lets BaseViewModel clear the rest.
     */
    override fun onCleared() {
        disposables2.clear()
        catalogLoader.disposables.clear()
        feedLoader.subscriptions.clear()
        feedLoader.client.c()
        cacheLoader.clear()
        issuePager.reset()
        currentCidLoader?.let {
            it.subscriptions.clear()
            it.pendingSubscriptions.clear()
        }

        super.onCleared()
    }

    /**
     * Read from the configuration on each call, not cached.
     */
    fun getDisplayMode() = AppContainer.getInstance().appConfiguration.hubSettings.displayMode

    /** The home screen's name for getDisplayMode. */
    fun displayMode() = getDisplayMode()

    /** The hub's items as the home screen observes them (publicationsLiveData). */
    val hubItems: MutableLiveData<Resource<PublicationData>>
        get() = publicationsLiveData

    /** The titles of a hub state (its newspapers), in the same state. */
    fun toPublications(result: Resource<PublicationData>): Resource<List<HubItem.Newspaper>> =
        result.withData(result.getData()?.newspapers)

    /** The issues of a hub state, in the same state. */
    fun toNewspapers(result: Resource<PublicationData>): Resource<List<HubItem.Newspaper>> =
        result.withData(result.getData()?.issues)

    /** The title the other-issues popup of the home screen is for: the hub's first title. */
    val otherIssuesHeroItem: HubItem.Newspaper?
        get() = publicationsLiveData.getValue()?.getData()?.newspapers?.firstOrNull()

    /** Whether the RSS feed loaded and holds no channel. */
    val noFeedLiveData = rssFeedLiveData.map { it is Resource.Success && it.data.isEmpty() }

    fun loadRssFeed() {
        if (getDisplayMode() == AppConfiguration.DisplayMode.PublicationsRSSFeed) {
            // Marked Idle(false) at once on the calling thread; the result comes later through
            // postValue, which may be called from any thread. With no current service nothing
            // loads and the value stays Idle.
            rssFeedLiveData.setValue(Resource.Idle(false))
            val completion: (Resource<List<String>>) -> Unit = { rssFeedLiveData.postValue(it) }
            val service = AppContainer.getInstance().accountManager.currentService()
            if (service != null) {
                val single = feedLoader.loadCids(service)
                val observer = io.reactivex.internal.observers.BiConsumerSingleObserver(FunctionCallback(0, CidsLoadedCallback(feedLoader, completion)))
                single.subscribe(observer)
                // Kept in feedLoader.subscriptions so onCleared() disposes it.
                feedLoader.subscriptions.add(observer)
            }
        }
    }

    fun loadNewspapers() {
        val service = kr_2.a() ?: return
        var pageTitle = resourcesManager.getString(R.string.newspaper_details_label)
        if (pageTitle.isEmpty()) {
            pageTitle = resourcesManager.getString(R.string.newspaper_details_label_placeholder)
        }
        // True only when the first configured home item's cid filter is CidFilter.All; isFiltered
        // is then false.
        val all = PubHubConfiguration.oem_home.items.firstOrNull()?.cidFilter is CidFilter.All
        // Example: showLatestIssues false, favorites enabled and display mode None give a
        // Favorites filter sorted by Order, while any other display mode sorts it by Date;
        // showLatestIssues true takes precedence over favorites.
        val filter = when {
            showLatestIssues -> NewspaperFilter(NewspaperFilter.Mode.LatestIssueDates)
                .apply { sortBy(NewspaperFilter.SortType.Date) }
            isFavoritesEnabled -> NewspaperFilter(NewspaperFilter.Mode.Favorites)
                .apply {
                    sortBy(
                        when (appConfiguration.hubSettings.displayMode) {
                            AppConfiguration.DisplayMode.None -> NewspaperFilter.SortType.Order
                            else -> NewspaperFilter.SortType.Date
                        }
                    )
                }
            else -> NewspaperFilter(NewspaperFilter.Mode.All)
                .apply { sortBy(NewspaperFilter.SortType.Order) }
        }

        filter.apply {
            setService(service)
            title = pageTitle
            language = service.getLanguage()
            isFiltered = !all
            // Copies the isFiltered value just set, so both flags agree.
            cidFiltered = filter.isFiltered
        }

        // A non-null return from loadResults is handled at once; results passed to the callback go
        // through handleNewspaperResult the same way.
        cacheLoader.loadResults(filter) { result ->
            handleNewspaperResult(result, filter)
        }?.let {
            handleNewspaperResult(it, filter)
        }
    }

    /**
     * The cache is cleared before loadNewspapers runs, so the load starts from an empty cache;
     * permissions then go back to DeniedState.
     */
    fun resetAndReload() {
        cacheLoader.clear()
        loadNewspapers()
        permissionsLiveData.setValue(PermissionsState.DeniedState())
    }

    /**
     * Calls are serialized on this view model, so two results never update latestIssues at the
     * same time. Results for a service other than the current one are dropped.
     */
    @Synchronized
    fun onNewspapersLoaded(result: Resource<List<CatalogIssue>>, serviceCid: Pair<Service, String>) {
        val service = AppContainer.getInstance().accountManager.currentService()
        if (serviceCid.first != service) return

        (result as? Resource.Error)?.let {
            publicationsLiveData.setValue(Resource.Error("", true))
        }
        (result as? Resource.Success)?.let { success ->
            val pd = dataOrNull(publicationsLiveData.getValue())
            if (pd != null) {
                // This is the map inside the held PublicationData, changed in place, so entries
                // stay even before the next publish.
                val map = pd.latestIssues
                map[serviceCid.second] = success.data.map { HubItem.Newspaper(it, false) }

                // Publishes only when every newspaper's cid has an entry. Example: newspapers with
                // cids A and B; a result for A alone publishes nothing, and the later result for B
                // publishes Success with both.
                var allLoaded = true
                pd.newspapers.forEach { label ->
                    val cid = label.newspaper.cid
                    val issues = pd.latestIssues[cid]
                    if (issues == null) {
                        allLoaded = false
                    }
                }

                if (allLoaded) {
                    publicationsLiveData.setValue(Resource.Success(pd, false))
                }
            } else {
                // A success arriving while no PublicationData is held is reported as an error.
                publicationsLiveData.setValue(Resource.Error("", true))
            }
        }
    }

    /**
     * Adds issues to the PublicationData already held; the result's state is then published with
     * that data, or with null data when none is held yet.
     */
    fun onPublicationsResult(result: Resource<List<CatalogIssue>>) {
        val pd = publicationsLiveData.getValue()?.data
        result.data?.also {
            val hasMultipleTitles = pd?.newspapers?.size?.let { size -> size > 1 } ?: false
            if (pd != null) {
                // With favorites enabled, keeps the first issue of each cid. Example: cids A, A, B
                // give [A, B]; but A, A leaves a single item, so the full list [A, A] is kept
                // instead.
                val newspapers = if (AppContainer.getInstance().appConfiguration.favorites.isEnabled) {
                    // One issue per title
                    val set = HashSet<String>()
                    val list = ArrayList<CatalogIssue>()
                    it.forEach { issue ->
                        if (set.add(issue.cid)) {
                            list.add(issue)
                        }
                    }
                    if (list.size > 1) {
                        list
                    } else {
                        it
                    }
                } else {
                    it
                }

                // The flag is true unless latest issues are shown and at most one title is held.
                pd.issues = newspapers.map { issue ->
                    HubItem.Newspaper(issue, !showLatestIssues || hasMultipleTitles)
                }
            }
        }
        // Runs even when the result has no data, so a Loading or Error still carries the held
        // PublicationData.
        publicationsLiveData.setValue(result.withData(pd))
    }

    /**
     * Resets paging and both feed resources to Idle, reloads newspapers and the RSS feed, and sets
     * permissions back to DeniedState.
     */
    fun refresh() {
        issuePager.reset()
        loadNewspapers()
        permissionsLiveData.setValue(PermissionsState.DeniedState())
        feedLoader.apply {
            publicationsResource = Resource.Idle()
            cidsResource = Resource.Idle()
        }
        loadRssFeed()
    }

    /**
     * With data, runs first-load steps while nothing is shown yet, then builds PublicationData in
     * the background. Without data, Loading passes the previous value through toLoading, Error
     * replaces it, and other states are ignored.
     */
    fun handleNewspaperResult(result: Resource<List<CatalogIssue>>, filter: NewspaperFilter) {
        result.data?.let { newspapers ->
            val previous = publicationsLiveData.getValue()
            // Only while no newspapers have been published yet
            if (previous?.data == null || previous.data?.newspapers?.isEmpty() == true) {
                hasMultipleItemsLiveData.postValue(newspapers.size > 1)

                newspapers.firstOrNull()?.let { firstNewspaper ->
                    if (currentCidLoader?.cid != firstNewspaper.cid) {
                        currentCidLoader = CidSubscription(firstNewspaper.cid, issuePager)
                    }
                }

                if (getDisplayMode() != AppConfiguration.DisplayMode.PublicationsRSSFeed &&
                    getDisplayMode() != AppConfiguration.DisplayMode.None
                ) {
                    catalogLoader.collectionsLiveData.observeForever(FunctionObserver(ItemCountUpdater(this)))
                }
            }

            // The callable runs on the computation scheduler and reads showLatestIssues,
            // serviceName and sortMode from this view model; its PublicationData reaches
            // LoadNewspapersAction on the main thread.
            val single = io.reactivex.internal.operators.single.SingleFromCallable(
                LoadNewspapersCallable(
                    viewModel = this,
                    newspapers = newspapers,
                    filter = filter
                )
            )
                .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            val observer = io.reactivex.internal.observers.ConsumerSingleObserver(FunctionConsumer(2, LoadNewspapersAction(this)), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING)
            single.subscribe(observer)
            // Held in subscriptions so that onCleared() releases it.
            subscriptions.add(observer)
        } ?: when (result) {
            is Resource.Loading -> {
                publicationsLiveData.setValue(toLoading(publicationsLiveData.getValue()))
            }
            is Resource.Error -> {
                publicationsLiveData.setValue(Resource.Error("", true))
            }
            else -> Unit
        }
    }

    /**
     * The service's thumbnail address and catalog are made ready first; then the hub loads
     * (without them, when that failed).
     */
    private fun initService() {
        disposables.add(
            io.reactivex.Completable.fromAction(ServiceInitRunnable(this, 0))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({ loadNewspapers() }, { timber.log.Timber.e(it); loadNewspapers() })
        )
    }

    /**
     * Runs after every property initializer, since Kotlin runs initializers and init blocks in
     * source order; the background step writes serviceName and showLatestIssues, which an
     * initializer running after it could overwrite.
     */
    init {
        initService()
        // A service bound later (a start's sign-in that ends after the home is made) is made ready
        // the same way.
        disposables.add(bus.EventBus.listen(events.ServiceChangedEvent::class.java).subscribe { initService() })
    }
}
