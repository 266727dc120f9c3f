/*
 * Backs a publication details screen by loading a publication's catalog entry, masthead, latest
 * issues, subscription status and bundles, and exposing the results as LiveData for the view.
 * loadPublication is the entry point. It builds the paging repository and issue subject,
 * subscribes to profile, account, favorites and order events, starts the bundle and service loads,
 * and installs a forever observer on serviceLiveData. Subscriptions go into compositeDisposable,
 * or into pageDisposables for runWhenReady, and onCleared releases them together with that
 * observer. orderState, filled by prepareEdition and loadSubscription, is the shared state that
 * canDownload and updateVisibility read.
 */
package app.publications

import app.dialogs.data
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import api.RequestTracker
import api.SubscriptionStatusProvider
import app.api.fetchMastheads
import app.bundles.ops.BundleSyncManager
import app.bundles.ops.BundleUtils
import bus.EventBus
import app.search3.CatalogCache
import com.google.android.gms.internal.ads.kr_2
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.ServiceManager
import com.evsanor.pressreader.android.core.catalog.CatalogIssue
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.core.catalog.NewspaperFilterFactory
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle
import com.evsanor.pressreader.android.publications.model.FavoriteStatus
import com.evsanor.pressreader.android.publications.model.HubItem
import app.dialogs.OptionalHolder
import app.dialogs.OrderHelper
import app.dialogs.Resource
import app.dialogs.ResourcesManager
import app.dialogs.zipResults
import app.dialogs.dataOrNull
import app.dialogs.isLoading
import app.dialogs.isSuccess
import app.provider.AppConfiguration
import app.di2.AppContainer
import events.AccountChangedEvent
import events.FavoritesChangedEvent
import events.ProfileChangedEvent
import events.ProfileSyncedEvent
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import app.search3.CatalogCache as IssueDatesLoader
import app.search3.LatestIssuesRepository
import app.search.Mastheads as MediaItem
import notifications.NotificationPermissionUseCase as ShowRequestNotificationPermissionUseCase
import app.mapping.CidSubscription
import app.subscriptions.SubscriptionSync
import app.bundles.BundleStatusUtil
import app.bundles.UserBundleProduct
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class PublicationViewModel(
    val bundleRepository: BundleSyncManager,
    val resourcesManager: ResourcesManager,
    val appConfiguration: AppConfiguration,
    val showRequestNotificationPermissionUseCase: ShowRequestNotificationPermissionUseCase,
    val serviceManager: ServiceManager
) : ViewModel() {

    enum class NewspaperListType {
        SUPPLEMENTS,
        REGIONAL_EDITIONS
    }

    /**
     * Read only when pagingRequest is first created and by getCurrentService; preferredServiceName
     * chooses the service, and a null value here passes a null name to serviceManager.
     */
    var pendingArgs: PublicationDetails? = null
    /**
     * Must be set before the first getPagingRequest call; the lazy repository reads it once and
     * never sees later changes.
     */
    var lastIssueDate: Date? = null
    /**
     * Assigned by loadPublication; reading it earlier throws because it is lateinit.
     */
    lateinit var pager: CidSubscription
    var currentCid: String? = pendingArgs?.cid
    var title: String? = pendingArgs?.title
    var selectedDate: String = ""
    val isToolbarEnabled = true
    val isIssuesEnabled = true

    val latestIssue = MutableLiveData<CatalogIssue>()
    /**
     * Starts as Resource.Idle(false) so observers get a non-null state before any load.
     */
    val newspapersState: MutableLiveData<Resource<List<CatalogIssue>>> = MutableLiveData<Resource<List<CatalogIssue>>>()
        .apply { value = Resource.Idle(false) }
    val uiState = MutableLiveData<PublicationState>()
    val newspapers = MutableLiveData<List<HubItem.Newspaper>>()
    val supplements = MutableLiveData<List<HubItem.Newspaper>>()
    val showSubscribeButton: MutableLiveData<Boolean?> = MutableLiveData()
    val isFavoriteVisible: MutableLiveData<Boolean?> = MutableLiveData()
    val showPaywall: MutableLiveData<Boolean> = MutableLiveData()
    val isDownloadable = MutableLiveData<Boolean>()
    val favoriteStatus = MutableLiveData<FavoriteStatus?>()
    val showLoading = MutableLiveData(false)
    val editionTitle: MutableLiveData<String?> = MutableLiveData()
    val showDialog = MutableLiveData<Boolean?>()
    /** Whether the mirovik's content was available at its last status change. */
    var mirovikAvailable = false
    @JvmField
    val serviceLiveData = MutableLiveData<Service?>()

    var serviceSelectionObserver: ServiceSelectionObserver? = null
    /**
     * Holds every subscription made by loadPublication, loadFavorite and loadSubscription; cleared
     * in onCleared.
     */
    val compositeDisposable = CompositeDisposable()
    var refreshDisposable: Disposable? = null
    var orderState: OrderHelper.OrderState? = null
    val permissionRequester = RequestTracker()
    val catalogCache: CatalogCache = AppContainer.getInstance().getCatalogCache()
    /**
     * Kept apart from compositeDisposable so runWhenReady can drop its previous pending wait
     * without touching the screen's other subscriptions.
     */
    val pageDisposables = CompositeDisposable()
    /**
     * While false, successful bundle product loads do not raise showDialog.
     */
    val isActive = AtomicBoolean(false)
    /** The service of the publication (getCurrentService), as the title loader reads it. */
    val currentService: Service?
        @JvmName("currentService") get() = getCurrentService()
    val sortMode = appConfiguration.details.sortMode
    var isLoading = false
    val subscriptionObserver = ServiceStatusConsumer(this)
    /**
     * Assigned in loadPublication only when a service exists, so readers must check isInitialized
     * first.
     */
    lateinit var latestIssuesSubject: BehaviorSubject<Resource<List<CatalogIssue>>>

    val defaultDays = 31
    // The page window grows with the age of the last known issue
    private val pagingRequest: Lazy<LatestIssuesRepository> =
        lazy {
            // Window in days is the age of lastIssueDate plus 2, with the floor at defaultDays. An
            // issue 40 days old gives 42, while one 10 days old gives 12 and is raised to 31. With
            // no date, 31 is used.
            val daysOffest = lastIssueDate?.let { date ->
                val pastDate = Date()
                val timeDiff = pastDate.time - date.time
                // Integer division by the milliseconds in a day drops any partial day.
                val daysAgo = (timeDiff / (1000 * 60 * 60 * 24)).toInt()
                daysAgo + 2
            } ?: defaultDays

            LatestIssuesRepository(
                maxOf(defaultDays, daysOffest),
            )
        }
    val latestIssuesLiveData = MutableLiveData<Resource<List<CatalogIssue>>>().apply {
        value = Resource.Idle(false)
    }
    /**
     * True only when display mode is enabled and its value is not None; in that case
     * loadNewspapers returns an empty list.
     */
    val isRegionalOnly = !(!appConfiguration.details.isDisplayModeEnabled || appConfiguration.details.displayMode == AppConfiguration.DisplayMode.None)

    /**
     * Undoes loadPublication's setup: the forever observer must be removed by hand because
     * observeForever is not tied to a lifecycle.
     */
    override fun onCleared() {
        serviceSelectionObserver?.let { serviceLiveData.removeObserver(it) }
        compositeDisposable.clear()
        pageDisposables.clear()
        if (AppContainer.getInstance().getConfiguration().hotSpots.enabled) {
            AppContainer.getInstance().getHotSpotManager().release()
        }
        // Goes through getPagingRequest, which creates the lazy repository if it was never used.
        getPagingRequest().clear()
        refreshDisposable?.dispose()
    }

    fun getPagingRequest(): LatestIssuesRepository {
        return pagingRequest.value
    }

    fun getCurrentService(): Service? {
        val service: Service? = serviceManager.getService(pendingArgs?.preferredServiceName)
        // Falls back to kr_2.a() when serviceManager finds no service for the preferred name.
        return service ?: kr_2.a()
    }

    /**
     * Rebuilds orderState from scratch for cid. The service comes from serviceLiveData first, then
     * getCurrentService, and a null service throws at the non-null assertion.
     */
    fun prepareEdition(cid: String) {
        this.orderState = OrderHelper.OrderState().apply {
            this.cid = cid
            val service = serviceLiveData.value ?: getCurrentService()
            this.service = service
            // Uses the status cached on the service when there is one, otherwise asks
            // SubscriptionStatusProvider.
            subscriptionStatus = service!!.subscriptionStatus as app.dialogs.SubscriptionStatus? ?: SubscriptionStatusProvider.getStatus(
                service
            )
            // canSubscribe is what updateVisibility copies into showSubscribeButton.
            canSubscribe = SubscriptionSync.findSubscription(this.service, this.cid) != null
        }
    }

    /**
     * Wires everything for one publication. Each call adds a fresh set of event subscriptions to
     * compositeDisposable and replaces pager and serviceSelectionObserver.
     */
    fun loadPublication(cid: String) {
        pager = CidSubscription(cid, getPagingRequest())

        getCurrentService()?.let {
            // latestIssuesSubject is assigned only when a service exists, and it is read
            // further down in this method only once assigned.
            latestIssuesSubject = getPagingRequest().getIssueSubject(Pair(it, cid))
        }

        // When favorites change, the catalog entry and masthead are reloaded so favoriteStatus
        // updates.
        EventBus.listen(FavoritesChangedEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe { loadFavorite(cid) }.let { b ->
            compositeDisposable.add(b)
        }

        EventBus.listen(OrderHelper.ServiceIssue::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe { loadSubscription() }
            .let { compositeDisposable.add(it) }

        // Profile, sync and account events all rebuild orderState before reloading status, so
        // visibility is computed from the new account.
        EventBus.listen(ProfileChangedEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe {
            prepareEdition(cid)
            loadSubscription()
            updateVisibility()
        }.let { compositeDisposable.add(it) }

        EventBus.listen(ProfileSyncedEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe {
            prepareEdition(cid)
            loadSubscription()
            updateVisibility()
        }.let { compositeDisposable.add(it) }

        EventBus.listen(AccountChangedEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe {
            prepareEdition(cid)
            loadSubscription()
            updateVisibility()
        }.let { compositeDisposable.add(it) }

        // The service's bundles, which canDownload reads, load with the details (as
        // IssuePurchaseViewModel.loadIssues loads them with its issues)
        bundleRepository.loadBundles()
        // showDialog fires on every successful emission while active, not only on the first.
        bundleRepository.userBundleProducts.subscribe {
            if (it.isSuccess && isActive.get()) {
                showDialog.value = true
            }
        }.let {
            compositeDisposable.add(it)
        }

        var disposable: Disposable
        // Skipped when no service existed above, so latestIssuesLiveData then stays Idle.
        if (::latestIssuesSubject.isInitialized) {
            disposable = latestIssuesSubject
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { resource: Resource<List<CatalogIssue>> ->
                    latestIssuesLiveData.postValue(resource)
                }
            compositeDisposable.add(disposable)
        }

        // The Catalog action runs on the computation scheduler, and ServiceRefreshRunnable runs on
        // the main thread once it completes.
        disposable = Completable.fromAction(Catalog(this@PublicationViewModel))
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ServiceRefreshRunnable(this@PublicationViewModel, cid))
        compositeDisposable.add(disposable)

        if (AppContainer.getInstance().getConfiguration().hotSpots.enabled) {
            disposable = AppContainer.getInstance().getHotSpotManager().observe(subscriptionObserver)
            compositeDisposable.add(disposable)
        }

        // Must run before updateVisibility, which does nothing while orderState is null.
        prepareEdition(cid)

        updateVisibility()

        // The observer keeps its own reference to the service it last saw
        val serviceRef = Ref.ObjectRef<Service?>()
        serviceRef.element = getCurrentService()
        val observer = ServiceSelectionObserver(serviceRef, cid, this@PublicationViewModel)
        serviceSelectionObserver = observer
        serviceLiveData.observeForever(observer)
    }

    /**
     * Returns true only when nothing grants access. That means no free access, no load in
     * progress, not a free issue, no free purchase and no monetized plan with issues left. It also
     * needs no bundle covering the title, no purchase and no configured access code. A null
     * orderState or status counts as having none of them.
     */
    fun canDownload(): Boolean {
        val subscriptionStatus = orderState?.subscriptionStatus
        val isFreeAccess = appConfiguration.details.freeAccess
        val isFreeIssue = latestIssue.value?.isFree == true
        val hasFreePurchase = subscriptionStatus != null && subscriptionStatus.hasFreePurchase()
        val hasMonetizedPurchase =
            subscriptionStatus != null && subscriptionStatus.isMonetized && subscriptionStatus.remainingIssues > 0

        val allDownloadGroups = ArrayList<String>()
        currentCid?.let { allDownloadGroups.add(it) }

        latestIssue.value?.let { latestIssue ->
            if (latestIssue.isSupplement()) {
                // For a supplement the parent cid goes first, so a bundle covering the parent also
                // counts for the supplement.
                latestIssue.parentCid?.let { allDownloadGroups.add(0, it) }
            }
        }

        val bundleRepository = bundleRepository

        var isOwnBundle = false

        // Checks each status bundle group against the loaded bundles that have the same productId,
        // and stops testing once one covers the cids.
        subscriptionStatus?.bundleGroups?.forEach { group ->
            if (!isOwnBundle) {
                isOwnBundle = bundleRepository.bundles.value?.data?.let { bundles ->
                    BundleUtils.covers(
                        bundles.filter { it.productId == group.productId },
                        allDownloadGroups, true
                    )
                } ?: false
            }
        }

        val ownBundles: List<UserBundleProduct>? = bundleRepository.userBundleProducts.value?.data
        // Access comes from any one of three sources: the user's bundle products, purchased
        // bundles, or isOwnBundle from the loop above. A source that is not loaded counts as not
        // covering.
        val hasBundle =
            (ownBundles != null && BundleStatusUtil.covers(
                ownBundles,
                allDownloadGroups,
                bundleRepository.bundles.value.dataOrNull,
                true
            )) || bundleRepository.purchasedBundles.value?.data?.let { productsWrapper ->
                BundleUtils.covers(productsWrapper, allDownloadGroups, true)
            } == true || isOwnBundle

        val hasPurchased = subscriptionStatus != null && subscriptionStatus.hasPurchase
        val hasServices = appConfiguration.details.accessCode.isNotEmpty()

        return !isFreeAccess && !isLoading && !isFreeIssue && !hasFreePurchase && !hasMonetizedPurchase && !hasBundle && !hasPurchased && !hasServices
    }

    /**
     * Lists supplements or regional editions of latestIssue. Only regional editions show dates.
     */
    fun loadNewspapers(latestIssue: CatalogIssue, type: NewspaperListType): Single<List<HubItem.Newspaper>> {
        if (isRegionalOnly) {
            return Single.just(emptyList())
        }

        val filter = NewspaperFilterFactory
            .createDefault()

        val showDate = when (type) {
            NewspaperListType.SUPPLEMENTS -> {
                filter.supplementsOf = latestIssue
                false
            }
            NewspaperListType.REGIONAL_EDITIONS -> {
                filter.regionalEditionsOf = latestIssue
                true
            }
        }

        // The filter is limited to the issue's own service only when that name resolves to a
        // service.
        if (latestIssue.getServiceName() != null) {
            val service = AppContainer.getInstance().getServiceManager().getService(latestIssue.getServiceName())
            if (service != null) {
                filter.setService(service)
            }
        }
        filter.relatedOnly = true
        filter.setSort(if (appConfiguration.sorting.useCustomOrder) NewspaperFilter.SortType.Order else NewspaperFilter.SortType.Rate)
        return AppContainer.getInstance().getCatalogCache().getNewspapers(filter).map { newspapers: List<CatalogIssue> ->
            val res: List<CatalogIssue> = when {
                // The defaultSortOnly configuration overrides sortMode. Otherwise Default and Date
                // each pick their own comparator, and any other mode sorts by title with the
                // default order breaking ties.
                AppContainer.getInstance().getConfiguration().publications.defaultSortOnly -> {
                    newspapers.sortedWith(CatalogCache.DefaultComparator())
                }

                sortMode == AppConfiguration.SortMode.Default -> {
                    newspapers.sortedWith(CatalogCache.DefaultComparator())
                }

                sortMode == AppConfiguration.SortMode.Date -> {
                    newspapers.sortedWith(CatalogCache.DateComparator())
                }

                else -> {
                    newspapers.sortedWith(CatalogCache.TitleComparator().then(CatalogCache.DefaultComparator()))
                }
            }
            res
        }.map { newspapers: List<CatalogIssue> ->
            newspapers.map {
                HubItem.Newspaper(it, true, showDate, false)
            }
        }.onErrorReturn(ErrorToEmptyMapper())
    }

    /**
     * Refreshes bundles and runs action once, on the first combined success of user bundle
     * products and purchased bundles.
     */
    fun runWhenReady(action: () -> Unit) {
        val bundleRepository = bundleRepository
        val pageDisposables = pageDisposables

        try {
            // Clearing first drops any earlier action still waiting, so only the latest call's
            // action can run.
            pageDisposables.clear()
            var pendingAction: (() -> Unit)? = action
            bundleRepository.refresh()
            val disposable: Disposable = Observable.combineLatest(
                bundleRepository.userBundleProducts,
                bundleRepository.purchasedBundles
            ) { res1: Resource<List<UserBundleProduct>>, res2: Resource<List<Bundle>> ->
                res1.zipResults(res2)
            }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { result ->
                    if (result.isSuccess) {
                        pendingAction?.invoke()
                        // Nulling it keeps later successful emissions from running the action
                        // again.
                        pendingAction = null
                    }
                }
            pageDisposables.add(disposable)
        } catch (e: Exception) {
            // If setting up the wait throws, the action runs at once instead of being lost.
            Timber.Forest.e(e)
            action()
        }
    }

    fun loadFavorite(cid: String) {
        // Masthead failures are mapped so the zip below does not fail because of the masthead
        // alone.
        val mastheadRequest = fetchMastheads(getCurrentService(), cid)
            .map { mh: MediaItem -> if (mh == null) OptionalHolder<MediaItem>(null) else OptionalHolder(mh) }
            .onErrorReturn(MastheadErrorMapper())
        val disposable: Disposable = Single.zip(
            catalogCache.getNewspaper(cid),
            mastheadRequest
        ) { newspaper: OptionalHolder<CatalogIssue>, masthead: OptionalHolder<MediaItem> ->
            newspaper.value?.masthead = masthead.value
            newspaper
        }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { newspaper: OptionalHolder<CatalogIssue>?, _: Throwable? ->
                val catalogIssue = newspaper?.value
                if (catalogIssue != null) {
                    latestIssue.value = catalogIssue
                    favoriteStatus.value = FavoriteStatus(
                        catalogIssue.isFavorite,
                        catalogIssue.title ?: "", false
                    )

                    val service = getCurrentService()
                    if (service != null) {
                        val getIssuesRequest = Pair(service, cid)
                        val resource: Resource<List<CatalogIssue>>? =
                            getPagingRequest().getIssueSubject(getIssuesRequest).value
                        val latestIssuesList = resource.dataOrNull
                        // Issues are requested only when the cached subject has no data and is not
                        // already loading, which avoids duplicate requests for the same service
                        // and cid.
                        if ((latestIssuesList == null || latestIssuesList.isEmpty()) && !resource.isLoading) {
                            getPagingRequest().getIssues(getIssuesRequest, LatestIssuesCallback(this))
                        }
                    }
                }
            }

        compositeDisposable.add(disposable)
    }

    /**
     * Only a non-empty Success is acted on. For example, issues dated the 3rd and the 9th select
     * the one dated the 9th, which becomes currentCid and is then loaded.
     */
    fun handleLatestIssues(resource: Resource<List<CatalogIssue>>) {
        when (resource) {
            is Resource.Success -> {
                val ls = resource.data

                if (ls.isNotEmpty()) {
                    val latest = ls.sortedByDescending { it.latestIssueDate }.first()
                    currentCid = latest.cid
                    latest.cid?.let { loadPublication(it) }
                }
            }

            else -> {}
        }
    }

    /**
     * Uses currentCid when set. Otherwise it finds the latest issues of the kr_2.a() service and
     * opens the newest of them.
     */
    fun loadLatestPublication() {
        val cid = currentCid
        if (cid != null) {
            loadPublication(cid)
        } else {
            val defaultService: Service? = kr_2.a()
            if (defaultService != null) {
                val filter = NewspaperFilter(NewspaperFilter.Mode.LatestIssueDates)
                filter.setSort(NewspaperFilter.SortType.Date)
                filter.setService(defaultService)
                filter.setScope(filter.scope)
                filter.setRegionId(defaultService.getRegionId())
                filter.latestOnly = true

                // load may return a result at once; a null result means nothing is handled here.
                val latestIssuesResource = IssueDatesLoader(null).load(filter, FunctionConsumerHolder(this@PublicationViewModel))
                if (latestIssuesResource != null) {
                    handleLatestIssues(latestIssuesResource)
                }
            }
        }
    }

    /**
     * With shouldSubscribe, starts a subscription for orderState's service and cid. An error puts
     * the message, or an empty string, in editionTitle, and success shows the paywall. Without it,
     * the paywall is shown directly. A null orderState does nothing.
     */
    fun loadTitle(shouldSubscribe: Boolean) {
        if (shouldSubscribe) {
            orderState?.let {
                val cid = it.cid
                SubscriptionSync.startSubscription(it.service, object : SubscriptionSync.SubscriptionCallback {
                    override fun onError(str: String?) {
                        editionTitle.value = str ?: ""
                    }

                    override fun onSuccess() {
                        showPaywall.value = true
                    }
                }, cid, false, true, true)
            }
        } else {
            showPaywall.value = true
        }
    }

    /**
     * Does nothing until prepareEdition has created orderState.
     */
    fun updateVisibility() {
        orderState?.let { state ->
            showSubscribeButton.value = state.canSubscribe
        }
    }

    /**
     * Loads the status for the selected service, or the current one, and stores it in orderState.
     * If orderState is null the status is dropped, but visibility is still refreshed.
     */
    fun loadSubscription() {
        val service: Service? = serviceLiveData.value

        SubscriptionStatusProvider.loadStatus(service ?: getCurrentService())
            .subscribe { status ->
                orderState?.subscriptionStatus = status
                updateVisibility()
            }
            .let {
                compositeDisposable.add(it)
            }
    }

    /**
     * Arguments for opening a publication; loadPublication's callers supply cid separately, and
     * getCurrentService reads only preferredServiceName here.
     */
    data class PublicationDetails(
        val cid: String?,
        val title: String?,
        val preferredServiceName: String?,
        val isSubscribeButtonEnabled: Boolean,
        val forceDownload: Boolean,
        val editionMode: Boolean,
        val date: String?
    )

}
