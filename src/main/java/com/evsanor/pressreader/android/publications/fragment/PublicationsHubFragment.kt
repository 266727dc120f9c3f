/*
 * Runs the publications hub screen: onCreateView takes the ad builder, view-model factory and
 * permission helper from the app component, and onViewCreated uses that factory, so the two must
 * run in that order. onViewCreated gets the hub view model and subscribes event-bus streams, the
 * permission queue, the refresh subject and purchase updates to handler objects. The disposables
 * of these subscriptions go into the view model's container. It then binds the toolbar, filter
 * view, section list and swipe container, and starts flow and LiveData collectors tied to the view
 * lifecycle. Last, it places banners and consumes one-shot arguments (product_id, trial_path,
 * reloadCatalog) to start a product lookup, a trial flow, a catalog reload or deep-link handling.
 * onDestroyView releases the trial presenter, the billing connection and the list references.
 */
package com.evsanor.pressreader.android.publications.fragment

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.asFlow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.publications.BrowseViewModelContract
import app.publications.CatalogRefreshEventHandler
import app.publications.CatalogReloadEventHandler
import app.publications.ContentCardsCollector
import app.publications.ErrorDisplayEventHandler
import app.publications.ErrorDisplayEventTransform
import app.publications.ErrorMessageEventHandler
import app.publications.FragmentActionEventHandler
import app.publications.LocationStateHandler
import app.publications.OrientationEventCheck
import app.publications.OrientationEventHandler
import app.publications.OrientationEventKey
import app.publications.OrientationEventTransform
import app.publications.PermissionRequestEventHandler
import app.publications.PermissionStreamCompleteAction
import app.publications.PermissionStreamMapper
import app.publications.ProductLookupErrorHandler
import app.publications.ProductLookupSuccessHandler
import app.publications.ProfileEventCheck
import app.publications.ProfileEventHandler
import app.publications.ProfileEventTransform
import app.publications.ProgressEventHandler
import app.publications.PublicationsHubViewModel
import app.publications.PurchaseUpdateHandler
import app.publications.RefreshRequestHandler
import app.publications.RequestErrorEventHandler
import app.publications.RequestErrorEventLogger
import app.publications.ServicesChangedEventCheck
import app.publications.ServicesChangedEventHandler
import app.publications.TrialOffersErrorHandler
import app.publications.TrialOffersResultHandler
import app.api.ProductIdMatcher
import app.api.ProductsApi
import app.api.PurchasesLoader
import app.api.TrialEligibilityMapper
import app.navigation.NavigationController
import app.navigation.NavigationTabs
import com.braze.events.ContentCardsUpdatedEvent
import com.google.android.gms.internal.ads.ti2
import com.google.android.gms.internal.ads.v6_2
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.banners.model.TrialEligibilityResponse
import com.evsanor.pressreader.android.core.ServiceManager
import com.evsanor.pressreader.android.core.mirovik.ui.HotSpotFloatingButton
import com.evsanor.pressreader.android.core.net.ApiRequest
import com.evsanor.pressreader.android.fragment.BaseFragment
import com.evsanor.pressreader.android.publications.view.PublicationsFilterView
import com.evsanor.pressreader.android.publications.view.PublicationsToolbar
import com.evsanor.pressreader.android.view.SearchView
import com.evsanor.pressreader.android.view.SwipeRefreshLayoutEx
import app.di2.ComponentHolder2
import app.di2.AppComponentFactory
import app.di2.AppContainer
import ej.CatalogRefreshEvent
import ej.CatalogReloadEvent
import ej.ErrorDisplayEvent
import ej.ErrorMessageEvent
import ej.OrientationEvent
import ej.PermissionRequestEvent
import app.events.ProfileEvent
import ej.ProgressEvent
import ej.RequestErrorEvent
import events.ServiceListChangedEvent as ServicesChangedEvent
import et.ActivityLoadingTransformer
import f5.ViewModelRunnable
import app.ui.util.ViewUtils
import fq.FragmentActionEvent
import app.newspaper.listeners.NotificationPromptState
import go.ContextHelper
import go.PermissionType
import h1.MainThreadHandler
import app.publications.ui.HubAdapter
import bus.EventBus as RxBus
import app.subscription2.TrialPresenter
import kotlin.reflect.KClass
import kotlinx.coroutines.launch
import nl.FragmentResultListener
import app.dialogs.PurchaseUpdates
import ads.AdPlacement
import ads.AdPosition
import ads.AdUnit
import app.login.LoginTracker as AdUnitRegistry
import app.publications.ui2.BottomBannerCallback
import app.publications.ui2.EditSectionsClickListener
import app.publications.ui2.ErrorStateObserver
import app.publications.ui2.HubItemsObserver
import app.publications.ui2.HubLayoutChangeListener
import app.publications.ui2.HubRefreshListener
import app.publications.ui2.HubScrollListener
import app.publications.ui2.HubStateCollector
import app.publications.ui2.HubTouchListener
import app.publications.ui2.LocationPromptObserver
import app.publications.ui2.PublicationsHubCollector
import app.publications.ui2.RecyclerPaddingUpdater
import app.publications.ui2.SectionsCollector
import app.publications.ui2.TrialEligibilityHandler
import uk.OffersLoader
import uk.OffersMapper
import uk.OffersPurchasesZipper
import uk.OffersSubscriptionsZipper
import app.ui.PageType as WebBannerPage
import billing.BillingConnectionTask
import wp.AdvertisementViewBuilder
import app.catalog3.FilterItem
import app.provider.AppConfiguration
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.observers.CallbackCompletableObserver
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.internal.observers.LambdaObserver
import io.reactivex.internal.operators.single.SingleFlatMap
import io.reactivex.internal.operators.single.SingleMap
import io.reactivex.schedulers.Schedulers
import io.reactivex.internal.operators.single.SingleFlatMapCompletable
import io.reactivex.internal.operators.flowable.FlowableFilter
import io.reactivex.internal.functions.ObjectHelper
import io.reactivex.internal.operators.flowable.FlowableDistinctUntilChanged
import io.reactivex.internal.operators.flowable.FlowableDoOnEach
import io.reactivex.internal.operators.maybe.MaybeToSingle
import io.reactivex.internal.operators.observable.ObservableDistinctUntilChanged

class PublicationsHubFragment : BasePublicationsFragment(), FragmentResultListener {
    var hotSpotButton: HotSpotFloatingButton? = null
    var swipeRefresh: SwipeRefreshLayout? = null
    var hubAdapter: HubAdapter? = null
    var recyclerView: RecyclerView? = null
    /**
     * Kept so onDestroyView can detach the same instance from the list before the list reference
     * is dropped.
     */
    var layoutChangeListener: HubLayoutChangeListener? = null
    /**
     * Disposed and reset to null in onDestroyView when present.
     */
    var trialPresenter: TrialPresenter? = null
    lateinit var advertisementViewBuilder: AdvertisementViewBuilder
    /**
     * Set in onCreateView; onViewCreated needs it to build the view model, so reading it any
     * earlier throws.
     */
    lateinit var viewModelProvider: ViewModelProvider.Factory
    lateinit var permissionHelper: ContextHelper
    /**
     * Assigned partway through onViewCreated, after the subscriptions are made; every later use
     * (binding, getCategoryName, onDestroyView) depends on that assignment.
     */
    lateinit var viewModel: PublicationsHubViewModel

    /**
     * These four are read from the AppContainer singleton once, when the fragment instance is
     * constructed.
     */
    val appConfig: AppConfiguration = AppContainer.getInstance().appConfiguration
    val navigationController: NavigationController = AppContainer.getInstance().navigationController
    val adUnitRegistry: AdUnitRegistry = AppContainer.getInstance().loginTracker
    val serviceManager: ServiceManager = AppContainer.getInstance().serviceManager

    private val isHome: Boolean by lazy {
        // False when the IS_HOME key is absent; the lazy delegate reads the args bundle only once,
        // on first access.
        args.containsKey("IS_HOME") && args.getBoolean("IS_HOME")
    }

    private val fromOnboarding: Boolean by lazy { arguments?.getBoolean("fromOnboarding", false) ?: false }

    override fun onFragmentResult(controller: BaseFragment, resultCode: Int, data: Intent?): Boolean {
        // Only a result whose controller carries request code 41001 reloads the catalog; any other
        // result is ignored, and the method returns false either way.
        if (controller.requestCode == 41001) {
            viewModel.reloadCatalog()
        }
        return false
    }

    override fun setFilters(list: List<FilterItem>?, animate: Boolean) {
        // The animate flag is dropped, so every call animates, including onViewCreated's
        // setFilters(null, false).
        super.setFilters(list, true)
    }

    override fun clearSearch() {
        val toolbarView: View? = toolbar
        // Toolbar can be null before binding; then there is no search field to unfocus.
        if (toolbarView != null) {
            toolbarView.findViewById<SearchView>(R.id.search)?.clearSearchFocus()
        }
    }

    override fun getCategoryName(): String {
        // Returns an empty string when the category state has no service name.
        return viewModel.categoryState.serviceName ?: ""
    }

    /** Opens the screens the hub's rows lead to. */
    val navigator: NavigationController get() = navigationController

    /** A category's tap: the publications of the filter given for it, else of the category in the current service. */
    fun openCategory(category: app.search.Category, filter: com.evsanor.pressreader.android.core.catalog.NewspaperFilter?) {
        // When the caller gives no filter, a category filter sorted by rate is built and limited
        // to the current service if there is one; with no current service it stays unrestricted.
        openFilter(filter ?: com.evsanor.pressreader.android.core.catalog.NewspaperFilterFactory.createForCategory(
            category, com.evsanor.pressreader.android.core.catalog.NewspaperFilter.SortType.Rate).also { categoryFilter ->
            viewModel.getCurrentService()?.let { categoryFilter.limitToService(it) }
        }, null)
    }

    override fun getBrowseViewModel(): BrowseViewModelContract {
        return viewModel
    }

    fun safeContext(): Context {
        // Falls back to the application context when there is no view, so string lookups work
        // outside the view's lifetime.
        return view?.context ?: AppContainer.getInstance().appContext
    }

    fun isHomeScreen(): Boolean {
        return isHome
    }

    // True when location permission was never asked or the system still allows showing a rationale
    fun canRequestLocationPermission(): Boolean {
        val activity = activity
        // Without an activity the method returns false. Example: the "asked" flag is false
        // (default) → true; the flag is true and no rationale is allowed → false.
        var result = false
        if (activity != null) {
            val applicationContext = activity.applicationContext
            // The flag lives in the preferences file named by AppConfiguration.databaseName,
            // opened with mode 0 (private); a missing key counts as never asked.
            if (!applicationContext.getSharedPreferences(AppConfiguration.databaseName, 0)
                    .getBoolean("Permission.Asked.android.permission.ACCESS_FINE_LOCATION", false)
                || ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.ACCESS_FINE_LOCATION")
            ) {
                result = true
            }
        }
        return result
    }

    override fun handleBack(): Boolean {
        // Back finishes the whole activity instead of popping the fragment, and true marks the
        // back press as consumed.
        requireActivity().finish()
        return true
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // On the home screen, attaching selects the LOCAL_STORE tab in the navigation controller.
        if (isHomeScreen()) {
            navController.selectTab(this, NavigationTabs.TabType.LOCAL_STORE)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {
        // The held component is cast to AppComponentFactory.AppComponent; any other component type
        // throws a ClassCastException here.
        val component = ComponentHolder2.component as AppComponentFactory.AppComponent
        val coreComponent = component.appComponent
        advertisementViewBuilder = coreComponent.advertisementViewBuilder
        viewModelProvider = component.viewModelFactoryProvider.get()
        permissionHelper = coreComponent.contextHelper()
        // Inflated with attachToRoot false; the framework attaches the returned view to the
        // container.
        return inflater.inflate(R.layout.fragment_publications, group, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The presenter is disposed only when one exists, then cleared so a second destroy does
        // not dispose it again.
        val presenter = trialPresenter
        if (presenter != null) {
            presenter.dispose()
            trialPresenter = null
        }
        // Ends the billing connection that onViewCreated started through BillingConnectionTask.
        viewModel.billingInteractor.billingClient.endConnection()
        // The listener is removed while the list reference is still set; after the list is nulled
        // it could no longer be detached.
        recyclerView?.removeOnLayoutChangeListener(layoutChangeListener)
        layoutChangeListener = null
        recyclerView = null
        hubAdapter = null
    }

    override fun onRequestPermissionsResult(
        i: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Granted, or denied with "Don't ask again": stop showing the location prompt
        if (permissionHelper.hasPermission("android.permission.ACCESS_FINE_LOCATION") || !canRequestLocationPermission()) {
            // The request code and result arrays are not read; the decision rests only on the
            // current permission state and canRequestLocationPermission.
            val hubViewModel = viewModel
            hubViewModel.locationPromptVisible.setValue(false)
            // The main-thread handler must be initialized before it is read on the next line.
            MainThreadHandler.ensureInitialized()
            val handler = MainThreadHandler.handler
            handler.post(ViewModelRunnable(1, hubViewModel))
            // Hotspot observation starts only when the permission was actually granted, not when
            // the prompt was hidden because asking is no longer possible.
            if (hubViewModel.locationPermission.isGranted()) {
                hubViewModel.observeHotspots()
            }
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // The view model is scoped to this fragment's viewModelStore, so a configuration change
        // returns the same instance and not a new one.
        val hubViewModel = ViewModelProvider(viewModelStore, viewModelProvider).get(
            PublicationsHubViewModel::class.java
        )
        // Home mode is set before any subscription, so handlers that read it see the final value.
        hubViewModel.isHomeMode = isHomeScreen()
        val rxBus = RxBus.instance
        val ioScheduler = Schedulers.io()
        val disposables = hubViewModel.disposables

        val profileEventCheck = ProfileEventCheck(hubViewModel)
        // Profile events pass ProfileEventCheck first; subscribeOn(io) moves only the
        // subscription, while the filter runs on the thread that emits the event.
        val profileEvents = rxBus.listen(ProfileEvent::class.java).filter { profileEventCheck(it) }.subscribeOn(ioScheduler)
        val profileEventTransform = ProfileEventTransform(hubViewModel)
        // The transform is a side effect placed upstream of observeOn, so it runs on the emitting
        // thread, and the handler then runs on the main thread.
        val mappedProfileEvents = FlowableDoOnEach(profileEvents, { profileEventTransform(it) }, Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).observeOn(AndroidSchedulers.mainThread())
        val profileEventHandler = ProfileEventHandler(hubViewModel)
        disposables.add(mappedProfileEvents.subscribe { profileEventHandler(it) })

        val progressEvents = rxBus.listen(ProgressEvent::class.java).observeOn(AndroidSchedulers.mainThread())
        val progressEventHandler = ProgressEventHandler(hubViewModel)
        disposables.add(progressEvents.subscribe { progressEventHandler(it) })

        val errorDisplayEvents = rxBus.listen(ErrorDisplayEvent::class.java).observeOn(AndroidSchedulers.mainThread())
        val errorDisplayEventTransform = ErrorDisplayEventTransform(hubViewModel)
        // Here observeOn comes first, so both the transform and the handler run on the main
        // thread.
        val mappedErrorDisplayEvents = FlowableDoOnEach(errorDisplayEvents, { errorDisplayEventTransform(it) }, Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
        val errorDisplayEventHandler = ErrorDisplayEventHandler(hubViewModel)
        disposables.add(mappedErrorDisplayEvents.subscribe { errorDisplayEventHandler(it) })

        val requestErrorEvents = rxBus.listen(RequestErrorEvent::class.java).observeOn(AndroidSchedulers.mainThread())
        val requestErrorEventHandler = RequestErrorEventHandler(hubViewModel)
        disposables.add(requestErrorEvents.subscribe { requestErrorEventHandler(it) })

        val errorMessageEvents = rxBus.listen(ErrorMessageEvent::class.java).observeOn(AndroidSchedulers.mainThread())
        val errorMessageEventHandler = ErrorMessageEventHandler(hubViewModel)
        disposables.add(errorMessageEvents.subscribe { errorMessageEventHandler(it) })

        // The pending permission requests are mapped to a Completable; the mapping runs on io, and
        // the completion action runs on the main thread.
        val pendingPermissions = hubViewModel.permissionRequests.pending()
        val permissionStreamMapper = PermissionStreamMapper(hubViewModel)
        val permissionsCompletable = SingleFlatMapCompletable(pendingPermissions, { permissionStreamMapper(it) })
        val completable = permissionsCompletable.subscribeOn(ioScheduler).observeOn(AndroidSchedulers.mainThread())
        val permissionStreamCompleteAction = PermissionStreamCompleteAction(hubViewModel)
        // The observer itself is the disposable that is added, so clearing the container cancels
        // the pending chain.
        val completableObserver = CallbackCompletableObserver(permissionStreamCompleteAction)
        completable.subscribe(completableObserver)
        disposables.add(completableObserver)

        val permissionRequestEvents = rxBus.listen(PermissionRequestEvent::class.java).observeOn(AndroidSchedulers.mainThread())
        val permissionRequestEventHandler = PermissionRequestEventHandler(hubViewModel)
        disposables.add(permissionRequestEvents.subscribe { permissionRequestEventHandler(it) })

        val catalogRefreshEvents = rxBus.listen(CatalogRefreshEvent::class.java).observeOn(AndroidSchedulers.mainThread())
        val catalogRefreshEventHandler = CatalogRefreshEventHandler(hubViewModel)
        disposables.add(catalogRefreshEvents.subscribe { catalogRefreshEventHandler(it) })

        val catalogReloadEvents = rxBus.listen(CatalogReloadEvent::class.java).observeOn(AndroidSchedulers.mainThread())
        val catalogReloadEventHandler = CatalogReloadEventHandler(hubViewModel)
        disposables.add(catalogReloadEvents.subscribe { catalogReloadEventHandler(it) })

        // Service-change events are observed on io, so both the check and the handler run off the
        // main thread, unlike the other bus streams.
        val servicesChangedEvents = rxBus.listen(ServicesChangedEvent::class.java).observeOn(ioScheduler)
        val servicesChangedEventCheck = ServicesChangedEventCheck(hubViewModel)
        val checkedServicesChangedEvents = servicesChangedEvents.filter { servicesChangedEventCheck(it) }
        val servicesChangedEventHandler = ServicesChangedEventHandler(hubViewModel)
        disposables.add(checkedServicesChangedEvents.subscribe { servicesChangedEventHandler(it) })

        val fragmentActionEvents = rxBus.listen(FragmentActionEvent::class.java).observeOn(AndroidSchedulers.mainThread())
        val fragmentActionEventHandler = FragmentActionEventHandler(hubViewModel)
        disposables.add(fragmentActionEvents.subscribe { fragmentActionEventHandler(it) })

        val orientationEvents = rxBus.listen(OrientationEvent::class.java)
        val orientationEventCheck = OrientationEventCheck.INSTANCE
        // Events rejected by OrientationEventCheck are dropped first; the rest are compared by the
        // key OrientationEventKey extracts.
        val checkedOrientationEvents = FlowableFilter(orientationEvents, { orientationEventCheck(it) })
        val orientationEventKey = OrientationEventKey.INSTANCE
        // Only a change of key passes through. Example: keys A, A, B reach the transform as A, B;
        // the second A is dropped.
        val keyedOrientationEvents = FlowableDistinctUntilChanged(checkedOrientationEvents, { orientationEventKey(it) }, ObjectHelper.equalsPredicate())
        val orientationEventTransform = OrientationEventTransform(hubViewModel)
        val mappedOrientationEvents = FlowableDoOnEach(keyedOrientationEvents, { orientationEventTransform(it) }, Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
            .subscribeOn(ioScheduler)
            .observeOn(AndroidSchedulers.mainThread())
        val orientationEventHandler = OrientationEventHandler(hubViewModel)
        disposables.add(mappedOrientationEvents.subscribe { orientationEventHandler(it) })

        val locationStateHandler = LocationStateHandler(hubViewModel)
        // The location permission observer returns its own disposable, which joins the same
        // container.
        disposables.add(hubViewModel.locationPermission.observe(locationStateHandler))

        // A second, separate subscription to RequestErrorEvent: each such event reaches both
        // RequestErrorEventHandler and this logger, both on the main thread.
        val loggedRequestErrorEvents = rxBus.listen(RequestErrorEvent::class.java).observeOn(AndroidSchedulers.mainThread())
        val requestErrorEventLogger = RequestErrorEventLogger(hubViewModel)
        disposables.add(loggedRequestErrorEvents.subscribe { requestErrorEventLogger(it) })

        val refreshSubject = hubViewModel.refreshSubject
        // Consecutive equal values are dropped. Example: true, true, false reaches the handler as
        // true, false.
        val refreshRequests = ObservableDistinctUntilChanged(refreshSubject, Functions.identity(), ObjectHelper.equalsPredicate())
        val refreshRequestHandler = RefreshRequestHandler(hubViewModel)
        // With ON_ERROR_MISSING as the error consumer, an error from the subject goes to the
        // RxJava global error handler instead of to a callback.
        val refreshObserver = LambdaObserver<Boolean>({ refreshRequestHandler(it) }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer())
        refreshRequests.subscribe(refreshObserver)
        disposables.add(refreshObserver)

        val viewModelConfig = hubViewModel.appConfig
        // Content cards run only when the flag is on and the current service is not premium; with
        // no current service the check `!= true` passes, so cards are set up.
        if (viewModelConfig.featureFlags.contentCardsEnabled && hubViewModel.getCurrentService()?.isPremium != true) {
            val contentCardsManager = hubViewModel.brazeRepository
            val subscriber = contentCardsManager.subscriber
            val braze = contentCardsManager.braze
            // Removing the subscriber before subscribing again keeps it registered at most once
            // when the view is created again.
            braze.removeSingleSubscription(subscriber, ContentCardsUpdatedEvent::class.java)
            braze.subscribeToContentCardsUpdates(subscriber)
            braze.requestContentCardsRefreshFromCache()
            // Launched in viewModelScope, not the view's scope, so the collector keeps running
            // across view recreation until the view model is cleared.
            hubViewModel.viewModelScope.launch(block = ContentCardsCollector(hubViewModel, null))
        }
        // A LinkedHashSet keeps insertion order, so LOCATION, when present, comes before PUSH;
        // when neither condition holds an empty set is still dispatched.
        val permissionTypes = LinkedHashSet<PermissionType>()
        if (viewModelConfig.featureFlags.locationPromptEnabled &&
            hubViewModel.userSettings.prefs.getBoolean("show_notifications_request", true)
        ) {
            permissionTypes.add(PermissionType.LOCATION)
        }
        // Push permission is only requested on API 33 and up, where notifications need a runtime
        // permission, and as the location check, not again once Maybe later cleared
        // show_notifications_request; the shared flag is set as soon as the request is queued.
        if (Build.VERSION.SDK_INT >= 33 && hubViewModel.showRequestNotificationPermissionUseCase.shouldRequest() &&
            hubViewModel.userSettings.prefs.getBoolean("show_notifications_request", true)
        ) {
            permissionTypes.add(PermissionType.PUSH)
            NotificationPromptState.requested = true
        }
        hubViewModel.dispatch(PublicationsHubViewModel.HubAction.PermissionsRequested(permissionTypes))
        val billingClient = hubViewModel.billingInteractor.billingClient
        // The billing connection is started on the billing client's own executor and ended in
        // onDestroyView.
        val connectionTask = BillingConnectionTask(billingClient)
        billingClient.executor.execute(connectionTask)
        val purchaseUpdateHandler = PurchaseUpdateHandler(hubViewModel)
        val purchaseSubscription = PurchaseUpdates.subscribe { purchaseUpdateHandler(it) }
        v6_2.b(disposables, purchaseSubscription)
        // From here on the lateinit viewModel is set; the view binding below reads it through the
        // field.
        viewModel = hubViewModel

        val root = view as ViewGroup
        bindToolbar(root.findViewById<PublicationsToolbar>(R.id.publications_toolbar))
        bindFilterView(root.findViewById<PublicationsFilterView>(R.id.filter_view))
        recyclerView = root.findViewById(R.id.publications_sections)
        val editButton = root.findViewById<TextView>(R.id.b_edit)
        // The edit button shows only on the home screen and only when the view model allows
        // drag-and-drop; in every other case it is GONE.
        if (isHomeScreen()) {
            if (viewModel.shouldDisplayDragNDropOption) {
                editButton.visibility = View.VISIBLE
                editButton.setOnClickListener(EditSectionsClickListener(this))
            } else {
                editButton.visibility = View.GONE
            }
        } else {
            editButton.visibility = View.GONE
        }
        val sections = recyclerView
        if (sections != null) {
            sections.context
            sections.layoutManager = object : LinearLayoutManager(sections.context, VERTICAL, false) {}
            // Top padding is toolbar height plus the start spacing, and bottom padding is the
            // section spacing. Example: a 150px toolbar and 24px spacing give 174px top padding.
            val topPadding = sections.context.resources
                .getDimensionPixelOffset(R.dimen.publications_start_section_spacing)
            val spacing = sections.context.resources
                .getDimensionPixelOffset(R.dimen.publications_section_spacing)
            // With clipToPadding off, rows draw into the padded area and scroll beneath the
            // toolbar, so the first row starts below it.
            sections.clipToPadding = false
            val toolbarView = toolbar
            if (toolbarView != null) {
                // Posted so the toolbar has been laid out and its height is known; without a
                // toolbar the padding is left as it is.
                ViewUtils.post(toolbarView) { sections.setPadding(sections.paddingLeft, it.height + topPadding, sections.paddingRight, spacing) }
            }
            val listener = HubLayoutChangeListener(this, sections)
            layoutChangeListener = listener
            sections.addOnLayoutChangeListener(listener)
            // disable item animations to prevent blinking on list updates
            sections.itemAnimator = null
        }
        val swipeContainer = root.findViewById<SwipeRefreshLayoutEx>(R.id.publications_swipe_container)
        // The two colors each appear twice, so the refresh spinner alternates green and blue.
        swipeContainer.setColorSchemeResources(
            R.color.pressreader_main_green,
            R.color.blue,
            R.color.pressreader_main_green,
            R.color.blue
        )
        swipeContainer.setOnRefreshListener(HubRefreshListener(this))
        swipeRefresh = swipeContainer

        val toolbarView = toolbar
        val config = appConfig
        if (toolbarView != null) {
            // Home hides search. Otherwise either a toolbar icon opens the router fragment, or the
            // inline search field is shown but not focusable, so a touch goes to HubTouchListener
            // instead of starting typing in place.
            if (isHomeScreen()) {
                toolbarView.toolbarTitle.text = getString(R.string.navigation_home)
                toolbarView.setSearchIconVisible(false)
            } else if (config.searchConfig.useToolbarIcon) {
                toolbarView.setSearchIconVisible(config.catalogConfig.searchIconVisible)
                toolbarView.onSearchClick = { pageController.openRouterFragment(routerFragment) }
            } else {
                toolbarView.setSearchIconVisible(false)
                val searchContainer = toolbarView.findViewById<View>(R.id.search_container)
                val searchView = searchContainer.findViewById<SearchView>(R.id.search)
                searchContainer.visibility = View.VISIBLE
                searchView.setHint(
                    if (config.featureFlags.interestsEnabled) R.string.publications_stories_interests
                    else R.string.publications_stories
                )
                searchView.searchEditText.isFocusable = false
                searchView.searchEditText.isFocusableInTouchMode = false
                searchView.searchEditText.setOnTouchListener(HubTouchListener(this))
                searchView.searchMagIcon.isClickable = false
            }
            val toolsIcon = toolbarView.findViewById<View>(R.id.icon_tools)
            if (toolsIcon != null) {
                toolsIcon.visibility = View.GONE
            }
            // This runs after every branch, so the title is navigation_home on both home and
            // non-home screens.
            toolbarView.toolbarTitle.text = getString(R.string.navigation_home)
        }
        val currentToolbar = toolbar
        // A scroll listener is added only when the toolbar can collapse.
        if (currentToolbar != null && currentToolbar.isCollapsible()) {
            val scrollListener = HubScrollListener(this)
            recyclerView?.addOnScrollListener(scrollListener)
        }
        // Calls the base class implementation directly, not this class's override.
        super.bindViews()

        val sectionsFlow = viewModel.sectionsState
        val sectionsOwner = viewLifecycleOwner
        // Collectors launched in viewLifecycleOwner's scope are cancelled when the view is
        // destroyed, so they never touch a dead view.
        sectionsOwner.lifecycleScope.launch(block = SectionsCollector(sectionsOwner, sectionsFlow, null, this))

        val hubState = viewModel.hubState
        // The hub state LiveData is turned into a flow so it can be collected like the sections
        // state.
        val hubStateFlow = hubState.asFlow()
        val stateOwner = viewLifecycleOwner
        stateOwner.lifecycleScope.launch(block = HubStateCollector(stateOwner, hubStateFlow, null, this))
        // The catalog's countries and languages (loadCategories' filter data) are the toolbar's filter buttons.
        viewModel.hubEvents.observe(viewLifecycleOwner, Observer { data ->
            toolbar?.showFilters(viewModel, com.evsanor.pressreader.android.core.catalog.NewspaperFilterFactory.createAll().apply { viewModel.getCurrentService()?.let { limitToService(it) } }, data)
        })

        setFilters(null, false)

        val hubItemsObserver = HubItemsObserver(this)
        viewModel.hubItems.observe(viewLifecycleOwner, Observer { hubItemsObserver(it) })
        val actionsOwner = viewLifecycleOwner
        actionsOwner.lifecycleScope.launch { PublicationsHubCollector(actionsOwner, viewModel.actionFlow, this@PublicationsHubFragment).collect() }
        val errorStateObserver = ErrorStateObserver(this)
        viewModel.errorState.observe(viewLifecycleOwner, Observer { errorStateObserver(it) })
        val locationPromptObserver = LocationPromptObserver(this)
        viewModel.locationPromptVisible.observe(viewLifecycleOwner, Observer { locationPromptObserver(it) })

        // Native banners are used only when web banners are off and an activity exists; the
        // top-fixed and bottom units for EXPLORE are each added only when the registry returns
        // one.
        if (!config.bannerConfig.webBannersEnabled) {
            val activity = activity
            if (activity != null) {
                val placement = AdPlacement.EXPLORE
                val registry = adUnitRegistry
                val topUnit = registry.getAd(placement, AdPosition.TOPFIXED) as AdUnit.BasicAdUnit?
                if (topUnit != null) {
                    val holder = view.findViewById<FrameLayout>(R.id.banner_holder)
                    holder.addView(advertisementViewBuilder.createBannerView(activity, topUnit))
                }
                val bottomUnit = registry.getAd(placement, AdPosition.BOTTOM) as AdUnit.BasicAdUnit?
                if (bottomUnit != null) {
                    val holder = view.findViewById<FrameLayout>(R.id.banner_holder_bottom)
                    holder.addView(
                        advertisementViewBuilder.createBannerView(activity, bottomUnit, BottomBannerCallback(view))
                    )
                }
            }
        }

        val trialArgs = args
        val trialPathClass: KClass<*> = String::class
        // The class is fixed to String, so only the getString branch runs and a missing key yields
        // null.
        val trialPathValue: Any? = when {
            trialPathClass == Int::class -> trialArgs.getInt("trial_path")
            trialPathClass == Long::class -> trialArgs.getLong("trial_path")
            trialPathClass == Float::class -> trialArgs.getFloat("trial_path")
            trialPathClass == Double::class -> trialArgs.getDouble("trial_path")
            trialPathClass == String::class -> trialArgs.getString("trial_path")
            trialPathClass == Boolean::class -> trialArgs.getBoolean("trial_path")
            trialPathClass == Parcelable::class -> trialArgs.getParcelable<Parcelable>("trial_path")
            trialPathClass == Array<String>::class -> trialArgs.getStringArray("trial_path")
            else -> trialArgs.get("trial_path")
        }
        if (trialPathValue != null) {
            // A value that is present is removed from args, so a later read of the same bundle
            // finds nothing and the trial flow is not started again.
            trialArgs.remove("trial_path")
        }
        val trialPath = trialPathValue as String?

        val productArgs = args
        val productIdClass: KClass<*> = String::class
        // As with trial_path, the fixed String class picks getString, and a present value is
        // removed from args.
        val productIdValue: Any? = when {
            productIdClass == Int::class -> productArgs.getInt("product_id")
            productIdClass == Long::class -> productArgs.getLong("product_id")
            productIdClass == Float::class -> productArgs.getFloat("product_id")
            productIdClass == Double::class -> productArgs.getDouble("product_id")
            productIdClass == String::class -> productArgs.getString("product_id")
            productIdClass == Boolean::class -> productArgs.getBoolean("product_id")
            productIdClass == Parcelable::class -> productArgs.getParcelable<Parcelable>("product_id")
            productIdClass == Array<String>::class -> productArgs.getStringArray("product_id")
            else -> productArgs.get("product_id")
        }
        if (productIdValue != null) {
            productArgs.remove("product_id")
        }
        val productId = productIdValue as String?

        if (productId != null) {
            val productViewModel = viewModel
            // The Maybe becomes a Single with no default, so an empty result arrives as a
            // NoSuchElementException at ProductLookupErrorHandler.
            val products = MaybeToSingle(ProductsApi.loadProducts(productViewModel.getCurrentService()), null)
            // The product list is reduced to the entry matched by ProductIdMatcher before it is
            // delivered on the main thread.
            val productLookup = SingleMap(products, ProductIdMatcher(productId)).observeOn(AndroidSchedulers.mainThread())
            val successHandler = ProductLookupSuccessHandler(productViewModel, productId)
            val errorHandler = ProductLookupErrorHandler(productViewModel, productId)
            val productObserver = ConsumerSingleObserver<com.google.gson.JsonObject>({ successHandler(it) }, { errorHandler(it) })
            productLookup.subscribe(productObserver)
            v6_2.b(productViewModel.disposables, productObserver)
        } else if (trialPath != null) {
            // With trial offers enabled, offers are loaded, enriched by OffersLoader and
            // OffersMapper, zipped with purchases and then with subscriptions into a pair of the
            // offer list and a boolean.
            if (config.featureFlags.trialOffersEnabled) {
                val offersViewModel = viewModel
                val service = offersViewModel.serviceManager.getCurrentService()
                val billingInteractor = offersViewModel.billingInteractor
                val offers = ProductsApi.loadOffers(service)
                val offersLoader = OffersLoader(billingInteractor)
                val loadedOffers = SingleFlatMap(offers, { offersLoader(it) })
                val offersMapper = OffersMapper(billingInteractor)
                val mappedOffers = SingleMap(loadedOffers, { offersMapper(it) })
                val purchases = PurchasesLoader.loadPurchases(service)
                val purchasesZipper = OffersPurchasesZipper.INSTANCE
                // Single.zip waits for both sources; if either fails, the zipped Single fails and
                // TrialOffersErrorHandler gets the error.
                val offersWithPurchases = Single.zip(mappedOffers, purchases, { first, second -> purchasesZipper(first, second) })
                val subscriptions = ProductsApi.loadSubscriptions(service)
                val subscriptionsZipper = OffersSubscriptionsZipper.INSTANCE
                val combinedOffers = Single.zip(offersWithPurchases, subscriptions, { first, second -> subscriptionsZipper(first, second) })
                val resultHandler = TrialOffersResultHandler(offersViewModel)
                val offersErrorHandler = TrialOffersErrorHandler.INSTANCE
                val offersObserver = ConsumerSingleObserver<Pair<List<com.google.gson.JsonObject>, Boolean>>({ resultHandler(it) }, { offersErrorHandler(it) })
                combinedOffers.subscribe(offersObserver)
                v6_2.b(offersViewModel.disposables, offersObserver)
            } else {
                val subscription = subscription
                val service = serviceManager.getCurrentService()
                // A GET to the trial eligibility endpoint of the current service.
                val eligibilityRequest = ApiRequest(service, "subscriptions/trial/eligibility").get()
                val mapper = TrialEligibilityMapper(service)
                // Any request or mapping error becomes a default TrialEligibilityResponse, so the
                // handler always gets a value and the missing error consumer is never reached.
                val eligibility = SingleMap(eligibilityRequest, { mapper(it) }).onErrorReturnItem(TrialEligibilityResponse())
                val eligibilityOnMain = eligibility.observeOn(AndroidSchedulers.mainThread())
                val activity = activity
                // The loading transformer wraps the request with the activity, which may be null
                // at this point.
                val eligibilityWithLoading = eligibilityOnMain.compose(ActivityLoadingTransformer(activity))
                val eligibilityHandler = TrialEligibilityHandler(trialPath, this)
                val eligibilityObserver = ConsumerSingleObserver<TrialEligibilityResponse>({ eligibilityHandler(it) }, Functions.ON_ERROR_MISSING)
                eligibilityWithLoading.subscribe(eligibilityObserver)
                // This subscription goes to the fragment's own subscription container, not the
                // view model's disposables like the other trial and product chains.
                subscription.add(eligibilityObserver)
            }
        }

        val reloadArgs = args
        val reloadClass: KClass<*> = Boolean::class
        // The fixed Boolean class makes getBoolean run, which returns false for a missing key; the
        // value is therefore never null, and the remove call is harmless when the key is absent.
        val reloadValue: Any? = when {
            reloadClass == Int::class -> reloadArgs.getInt("reloadCatalog")
            reloadClass == Long::class -> reloadArgs.getLong("reloadCatalog")
            reloadClass == Float::class -> reloadArgs.getFloat("reloadCatalog")
            reloadClass == Double::class -> reloadArgs.getDouble("reloadCatalog")
            reloadClass == String::class -> reloadArgs.getString("reloadCatalog")
            reloadClass == Boolean::class -> reloadArgs.getBoolean("reloadCatalog")
            reloadClass == Parcelable::class -> reloadArgs.getParcelable<Parcelable>("reloadCatalog")
            reloadClass == Array<String>::class -> reloadArgs.getStringArray("reloadCatalog")
            else -> reloadArgs.get("reloadCatalog")
        }
        if (reloadValue != null) {
            reloadArgs.remove("reloadCatalog")
        }
        // Only an explicit true reloads the catalog; false or missing goes to deep-link handling
        // with the localized magazines and newspapers labels.
        if (reloadValue as Boolean? == true) {
            viewModel.reloadCatalog()
        } else {
            viewModel.handleDeepLinkArgs(
                args,
                safeContext().getString(R.string.magazines),
                safeContext().getString(R.string.newspapers)
            )
        }

        val currentActivity = activity
        if (currentActivity != null) {
            ti2.a(currentActivity, null, null)
        }

        // With web banners enabled, the toolbar's web banner loads the HOME page on the home
        // screen and EXPLORE otherwise; a missing toolbar or banner skips this.
        if (config.bannerConfig.webBannersEnabled) {
            val publicationsToolbar = view.findViewById<PublicationsToolbar>(R.id.publications_toolbar)
            if (publicationsToolbar != null) {
                val webViewBanner = publicationsToolbar.webViewBanner
                webViewBanner?.loadPageContent(if (isHomeScreen()) WebBannerPage.HOME else WebBannerPage.EXPLORE)
            }
        }

        // Bound last, after all the other views and collectors are set up.
        hotSpotButton = view.findViewById(R.id.hotSpot)
    }

    override fun bindViews() {
        throw NullPointerException()
    }
}
