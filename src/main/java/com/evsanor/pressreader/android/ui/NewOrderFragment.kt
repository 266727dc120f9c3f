/*
 * Shows the order screen for one newspaper issue: it copies the fragment arguments into the view
 * model's order state, turns taps on the layout's controls into OrderAction messages for
 * NewOrderViewModel, and draws what the view model sends back. User intent flows one way through
 * sendAction to viewModel.onAction. Results return as state, which sets the OK button's text and
 * tag, or as NewOrderEvent values that start a download, open the issue or build a supplements
 * grid. Opening and downloading go through the IssueActionHandler held in orderController, which
 * is set only between onResume and onPause. Event bus subscriptions belong to the view and are
 * cleared in onDestroyView, while view-model disposables and coroutines live as long as the view
 * model.
 */
package com.evsanor.pressreader.android.ui

import android.Manifest
import android.app.ProgressDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Point
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope

import app.IssueSelection
import app.navigation.NavigationController as Navigator

import base.BaseActivity

import bus.EventBus

import app.search3.CatalogCache

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.button.MaterialButton
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo
import com.evsanor.pressreader.android.core.catalog.CatalogIssue as Newspaper
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.fragment.BaseBindingFragment
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo
import com.evsanor.pressreader.android.publications.databinding.OrderBinding
import com.evsanor.pressreader.android.publications.view.PublicationsSectionView
import com.evsanor.pressreader.android.thumbnail.NewspaperDownloadProgress
import com.evsanor.pressreader.android.v2.thumbnail.view.ThumbnailView
import com.evsanor.pressreader.android.view.CalendarView
import com.evsanor.pressreader.android.view.OrderImageView

import content.ResourceManager

import device.DeviceInfo

import app.subscription.ComponentHolder
import app.services.ServiceLocator

import downloads.DownloadObserver

import events.AccountChangedEvent
import events.CatalogUpdatedEvent
import events.SubscriptionChangedEvent

import views.hide

import app.mirovik.MirovikController

import app.publications.ui.ThumbnailAdapter
import io.reactivex.android.schedulers.AndroidSchedulers

import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.EnumMap
import java.util.Locale

import javax.inject.Inject

import kotlinx.coroutines.launch

import layout.IssueHandlerHolder
import layout.ScreenLayout

import library.IssueActionHandler
import library.MyLibraryGroupItem
import library.OpenIssueListener

import localstore.LocalStoreTable

import model.NewspaperItem
import app.dialogs.OrderState

import orders.OrderTooltip

import com.evsanor.pressreader.android.ui.DownloadProgressCallback

import app.settings.repository.SettingsRepository

import thumbnails.ThumbnailModel

import mainthread.MainThread
import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber
import kotlinx.coroutines.Dispatchers

/**
 * View references found by id are nullable because several of them, like the nullable binding
 * properties, are used through safe calls where a layout variant may not contain them.
 */
class NewOrderFragment :
    BaseBindingFragment<OrderBinding>() {

    /**
     * Hands OrderBinding's generated inflate function to BaseBindingFragment as the factory for
     * the binding.
     */
    override val bindingInflater:
            (LayoutInflater, ViewGroup, Boolean) -> OrderBinding
        get() = OrderBinding::inflate

    /**
     * Created in bindView, shown again after a 1000 ms delay on every onResume, its pending show
     * callback removed in onDestroyView, and dismissed and dropped in onDestroy.
     */
    var tooltipPopup: OrderTooltip? = null

    /**
     * Found in bindControls; refreshed whenever a download is requested or the fragment resumes,
     * and a click on it sends CancelDownload.
     */
    var downloadProgress: NewspaperDownloadProgress? = null
    /**
     * Date taps on the calendar become SelectDate actions; in the tablet layout its date info text
     * is hidden.
     */
    var calendarView: CalendarView? = null
    /**
     * Its listener forwards a change only when the view is pressed, so a programmatic setChecked
     * from state updates does not loop back as a user action.
     */
    var subscribeSwitch: SwitchCompat? = null
    var includeSupplementsSwitch: SwitchCompat? = null
    var subscribeSplitter: View? = null
    var paymentOptionsLoader: ProgressBar? = null
    var seeAllPaymentOptions: TextView? = null
    var okButton: MaterialButton? = null
    var serviceSpinner: Spinner? = null
    var serviceSpinnerSplitter: View? = null
    /**
     * Decided by the layout's root tag, not by the device; a tablet device can still get the phone
     * layout, which setupViews handles separately through DeviceInfo.isTablet().
     */
    var isTablet: Boolean = false
    var isReady: Boolean = true
    /**
     * Set to true once downloadIssue hands a request to the handler.
     */
    var pendingFlag: Boolean = false
    var retryCount: Int = 0
    var orderPlaced: Boolean = false

    /**
     * Factory for the viewModels delegate; it must be injected in onCreate before viewModel is
     * first read in bindView.
     */
    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory

    @Inject
    lateinit var navigator: Navigator
    /**
     * Lazy because requireContext only works once the fragment is attached; bindView sets its
     * screen size before setupViews calls updateMastheadWidth, which reads screenWidth.
     */
    val helperLazy = lazy {
        ScreenLayout(requireContext(), false)
    }
    /**
     * Holds the IssueActionHandler for the current resumed period: onResume installs a new
     * OrderActionCallback, onPause releases it and sets it back to null.
     */
    val orderController = IssueHandlerHolder()
    val pendingSections =
        EnumMap<OrderState.Filter.Type, Any>(OrderState.Filter.Type::class.java)
    val loadedSections =
        EnumMap<OrderState.Filter.Type, Any>(OrderState.Filter.Type::class.java)

    @Inject
    lateinit var mirovikController: MirovikController

    @Inject
    lateinit var resourceManager: ResourceManager

    @Inject
    lateinit var settingsRepository: SettingsRepository
    var progressDialog: ProgressDialog? = null
    /**
     * Uses clear rather than dispose in onDestroyView, so the same container can accept new
     * subscriptions when the view is created again.
     */
    private val viewDisposables = CompositeDisposable()

    //region ViewModel
    val viewModel: NewOrderViewModel by viewModels { viewModelProvider }
    //endregion

    val downloadCallback: DownloadProgressCallback = object : DownloadProgressCallback {

        override val myLibraryGroupItem: MyLibraryGroupItem?
            get() {
                return downloadProgress?.myLibraryGroupItem
            }

        override fun onDownloadStarted() {
            sendAction(OrderAction.Refresh(false))
            downloadProgress?.refresh()
        }
    }

    //region Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs right after super.onCreate, before any injected field or the view model
        // is used.
        ComponentHolder.component.inject(this)
    }

    /**
     * Builds the view in a fixed order: tooltip, state and event collectors, arguments into the
     * order state, services and payment options, bus subscriptions, catalog and recent issues,
     * screen size, and finally the view setup, which needs the screen size.
     */
    override fun OrderBinding.bindView() {
        val hostActivity = activity
        val contentView = LayoutInflater.from(hostActivity)
            .inflate(R.layout.tooltip_order, null)
        tooltipPopup = OrderTooltip(
            hostActivity,
            this@NewOrderFragment,
            contentView
        )
        val viewModel = viewModel

        val stateOwner = viewLifecycleOwner
        val stateFlow = viewModel.state
        stateOwner.lifecycleScope.launch {
            // repeatOnLifecycle cancels collection when the view stops and restarts it on start,
            // so the button is never updated while the view is stopped.
            stateOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                stateFlow.collect { orderState ->
                    setOkButton(orderState.okButtonText, orderState.okButtonTag)
                }
            }
        }
        val eventOwner = viewLifecycleOwner
        val eventFlow = viewModel.events
        eventOwner.lifecycleScope.launch {
            eventOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                eventFlow.collect { event ->
                    when (event) {
                        is NewOrderEvent.Download -> downloadIssue(event.mode)
                        NewOrderEvent.OpenIssue -> openSelectedIssue()
                        is NewOrderEvent.ShowSupplements -> binding.orderSupplementContainer.run {
                            removeAllViews()
                            addView(createSubItemsGrid(event.isSupplements, event.showTitles))
                        }
                        else -> Unit
                    }
                }
            }
        }

        val downloadTracker = viewModel.downloadTracker
        // The tracker behind this observer is released in both onDestroyView and onDestroy.
        downloadTracker.progressSource.subscribe(DownloadObserver(downloadTracker))

        val reloadCatalog = args.getBoolean("reloadCatalog", false)
        val cid = args.getString(ARG_CID)
        args.getString("title")
        val favouritesOnly = args.getBoolean(ARG_FAVOURITES_ONLY, false)
        val issueDate = args.getString(ARG_ISSUE_DATE)
        val forceDownload = args.getBoolean(ARG_FORCE_DOWNLOAD, false)
        // With the two-argument getString, a missing service name comes back as the given empty
        // default.
        val serviceName = args.getString(ARG_SERVICE_NAME, "")!!

        val serviceManager = viewModel.serviceManager
        // The caches of every service are reset before loadCatalog runs further down, so that load
        // starts from reset caches.
        if (reloadCatalog) {
            for (service in serviceManager.getServices(false)) {
                CatalogCache.reset(service, true)
            }
        }
        val serviceRepository = viewModel.serviceRepository
        val orderState = viewModel.orderState
        orderState.mService = serviceRepository.getServiceByName(serviceName)
        // The current service wins over the requested one when it is marked as preferred
        val currentService = serviceRepository.getCurrentService()
        if (currentService != null && currentService.isPreferred) {
            orderState.mService = currentService
        }
        val issue = orderState.mIssue
        issue.cid = cid
        orderState.mFavoritesOnly = favouritesOnly
        if (ga.c_2.a(issueDate)) {
            // Separators are stripped so a value written as yyyy/MM/dd or yyyy-MM-dd becomes
            // yyyyMMdd; Locale.US keeps digit parsing independent of the device locale.
            val date = issueDate?.replace("/", "")?.replace("-", "") ?: ""
            val format: DateFormat = SimpleDateFormat("yyyyMMdd", Locale.US)
            // On a parse failure the error is logged and IssueDateInfo gets a null date, so
            // openSelectedIssue and downloadIssue later find no date and do nothing.
            val parsedDate: Date? = try {
                format.parse(date)
            } catch (e: ParseException) {
                Timber.Forest.e(e)
                null
            }
            issue.issueDateInfo = IssueDateInfo(parsedDate)
        }
        orderState.mForceDownload = forceDownload
        orderState.mServices = serviceManager.getServices(false)
        viewModel.updateServices()
        // Runs on the view model's scope with the IO dispatcher, so loading payment options is not
        // cancelled when the view is destroyed.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.loadPaymentOptions()
        }

        val eventBus = EventBus.instance
        // Unlike viewDisposables, this container belongs to the view model, so the recent-issues
        // query below outlives the view.
        val disposables = viewModel.disposables
        // These subscriptions are held by the view's disposables and cleared in onDestroyView.
        // Handlers run on the main thread.
        viewDisposables.add(
            eventBus.listen(CatalogUpdatedEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ viewModel.onCatalogUpdated(it) }, { })
        )
        viewDisposables.add(
            eventBus.listen(IssueSelection.ChangedEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ viewModel.onIssueChanged(it) }, { })
        )
        viewDisposables.add(
            eventBus.listen(SubscriptionChangedEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ viewModel.onSubscriptionChanged(it) }, { })
        )
        viewDisposables.add(
            eventBus.listen(AccountChangedEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ viewModel.onAccountChanged(it) }, { })
        )
        viewModel.loadCatalog()
        // Recent issues are only requested while the view model has none, so a recreated view
        // reuses what was already loaded.
        if (viewModel.recentIssues == null) {
            val filter = NewspaperFilter(NewspaperFilter.Mode.Recently)
            filter.setColumns(LocalStoreTable.LOCALSTORE_COLUMNS)
            // The Recently filter with the local store columns is queried on the IO scheduler, and
            // the result is delivered to onRecentIssuesLoaded on the main thread.
            disposables.add(
                viewModel.catalogRepository.getNewspapers(filter)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { viewModel.onRecentIssuesLoaded(it) }
            )
            viewModel.sendEvent(NewOrderEvent.ShowLoading)
            viewModel.refresh()
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                viewModel.loadRecentIssues()
            }
        }

        // Usable height is display height minus status bar minus the theme's action bar size; for
        // a 1080x2340 display with a 63 px status bar and 147 px action bar, ScreenLayout gets
        // 1080 by 2130.
        val displaySize = DeviceInfo.getDisplaySize(context)
        val width = displaySize.x
        val height = displaySize.y - DeviceInfo.getStatusBarHeight(context)
        val value = TypedValue()
        context?.theme?.resolveAttribute(androidx.appcompat.R.attr.actionBarSize, value, true)
        helperLazy.value.setScreenSize(
            width,
            height - TypedValue.complexToDimensionPixelSize(
                value.data,
                requireContext().resources.displayMetrics
            ),
            1
        )
        // Must follow setScreenSize, because setupViews calls updateMastheadWidth, which reads the
        // screen width set above.
        setupViews()
        if (!isTablet) {
            val orderBinding = binding
            orderBinding.orderThumbnail.setListener(object :
                OrderImageView.OnStateChangeListener {
                override fun onBackClick() {
                }

                override fun onTitleVisibilityChanged(isVisible: Boolean) {
                }
            })
            // verticalOffset is 0 when the app bar is fully expanded and grows more negative as it
            // collapses; with maxScroll 100 px an offset of -50 gives alpha 0.5, and -150 is
            // clamped to 1.
            val maxScroll = resources.getDimension(R.dimen.publication_details_masthead_toolbar_offset)
            orderBinding.orderAppbar?.addOnOffsetChangedListener(
                AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
                    orderBinding.toolbarMasthead.alpha =
                        (-verticalOffset / maxScroll).coerceIn(0f, 1f)
                }
            )
        }
    }
    //endregion

    fun setupViews() {
        // Kotlin's equals on a nullable receiver returns false for a null tag, so a layout without
        // a tag counts as the phone layout.
        isTablet = binding.orderLayout.tag.equals("tablet")
        if (isTablet) {
            // An empty listener makes the root clickable, so taps on its empty area are consumed
            // there instead of reaching views underneath.
            binding.orderLayout.setOnClickListener { }
        }

        // Runs first, so okButton, downloadProgress and the switches exist before the code below
        // and any state updates touch them.
        bindControls()

        binding.run {
            val thumbnail = orderThumbnail
            thumbnail.titleView = thumbnailTitleLayout
            // INVISIBLE rather than GONE keeps the space of the title and logo in the layout while
            // they are hidden.
            thumbnailTitleLayout?.visibility = View.INVISIBLE
            thumbnail.logoView = orderMiroVikLogo
            orderMiroVikLogo.visibility = View.INVISIBLE
            thumbnail.setListener(object :
                OrderImageView.OnStateChangeListener {
                override fun onBackClick() {
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }

                override fun onTitleVisibilityChanged(isVisible: Boolean) {
                    // The toolbar masthead is shown only while the thumbnail's own title is
                    // hidden, so only one title is visible at a time.
                    toolbarMasthead.isVisible = !isVisible
                }
            })
            // Checks the device, not the layout: on any tablet device, tapping the thumbnail does
            // what the OK button does.
            if (DeviceInfo.isTablet()) {
                thumbnail.setOnClickListener {
                    openSelectedIssue()
                }
            }
            orderGestureOverlayView?.setOnTouchListener { _, _ ->
                tooltipPopup?.dialog?.dismiss()
                // Returning false leaves the touch unconsumed, so the views beneath still get it
                // after the tooltip is dismissed.
                false
            }
        }

        updateMastheadWidth()

        val checkboxesButtonsLayout =
            binding.root.findViewById<ViewGroup>(
                R.id.order_checkboxes_buttons_layout
            )
        // A tablet device showing the phone layout gets a 16 dp left margin on the checkbox row;
        // the cast assumes its parent uses margin layout params.
        if (!isTablet && DeviceInfo.isTablet()) {
            (checkboxesButtonsLayout.layoutParams as ViewGroup.MarginLayoutParams).leftMargin =
                DeviceInfo.dpToPx(16)
        }
        calendarView = binding.root.findViewById(
            R.id.calendarView
        )
        if (isTablet) {
            calendarView?.dateInfoTextView?.visibility = View.GONE
        }
        calendarView?.setListener(
            object : CalendarView.OnDateClickListener {

                override fun onDateClick(info: IssueDateInfo) {
                    sendAction(OrderAction.SelectDate(info))
                }
            }
        )
        subscribeSwitch =
            binding.root.findViewById(R.id.order_cb_subscribe)
        includeSupplementsSwitch =
            binding.root.findViewById(R.id.order_cb_include_supplements)
        subscribeSplitter =
            binding.root.findViewById<View>(R.id.order_cb_subscribe_splitter)
        serviceSpinner = binding.root.findViewById(R.id.service_spinner)
        serviceSpinnerSplitter =
            binding.root.findViewById<View>(
                R.id.service_spinner_splitter
            )
    }

    /**
     * Only the large-landscape layout has this scroll view; the thumbnail width becomes min(470
     * dp, screen width - scroll view width - 80 dp), so at density 2, a 2560 px screen and a 1200
     * px scroll view, min(940, 1200) gives 940 px.
     */
    fun updateMastheadWidth() {
        binding.run {
            orderRootScrollViewLargeLand?.run {
                val availableWidth =
                    helperLazy.value.screenWidth - layoutParams.width - 80 * DeviceInfo.density
                orderThumbnail.layoutParams.width =
                    (470 * DeviceInfo.density).coerceAtMost(
                        availableWidth
                    ).toInt()
                orderThumbnail.requestLayout()
            }
        }
    }

    /**
     * Does nothing unless the issue has a parsed date, a selected newspaper, a non-empty cid and a
     * live handler, which exists only between onResume and onPause; the handler check also guards
     * openIssue, which assumes a handler.
     */
    fun openSelectedIssue() {
        val orderState = viewModel.orderState
        val issue = orderState.mIssue
        val issueDateInfo = issue.issueDateInfo
        if (issueDateInfo != null && issueDateInfo.date != null && orderState.mSelectedNewspaper != null) {
            if (issue.cid.isNotEmpty()) {
                if (orderController.handler == null) {
                    return
                }
                orderState.mOrderMode = 3
                val selectedIssue = orderState.mIssue
                openIssue(
                    orderState.mSelectedNewspaper,
                    selectedIssue.issueDateInfo.date,
                    selectedIssue.service
                )
            }
        }
    }

    /**
     * A null tag leaves the button's previous tag in place rather than clearing it.
     */
    fun setOkButton(text: String, tag: String?) {
        okButton?.setText(text)
        if (tag != null) {
            okButton?.tag = tag
        }
    }

    /**
     * Wires every control to an OrderAction; both listen buttons send the same Listen action, and
     * each is bound only if present in the current layout.
     */
    fun bindControls() {
        binding.run {
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
            toolbar.setNavigationOnClickListener {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            toolbarListen?.setOnClickListener {
                sendAction(OrderAction.Listen)
            }
            root.findViewById<ImageButton>(R.id.checkboxes_listen)
                ?.setOnClickListener {
                    sendAction(OrderAction.Listen)
                }
            orderscreenFollowButton.setOnClickListener {
                sendAction(OrderAction.ToggleFollow)
            }
            okButton = root.findViewById(R.id.order_btn_ok)
            downloadProgress =
                root.findViewById(R.id.order_download_progress)
            okButton?.contentDescription = getString(R.string.order_open_desc)
            seeAllPaymentOptions = root.findViewById(
                R.id.see_all_payment_options
            )
            paymentOptionsLoader = root.findViewById(
                R.id.payment_options_loader
            )
            okButton?.setOnClickListener {
                openSelectedIssue()
            }
            seeAllPaymentOptions?.setOnClickListener {
                sendAction(OrderAction.ShowPaymentOptions)
            }
            downloadProgress?.setOnClickListener {
                sendAction(OrderAction.CancelDownload)
            }
            subscribeSwitch =
                root.findViewById(R.id.order_cb_subscribe)
            // isPressed limits these listeners to changes made by the user's touch.
            subscribeSwitch?.setOnCheckedChangeListener { view, isSubscriptionEnabled ->
                if (view.isPressed) {
                    sendAction(OrderAction.Subscribe(isSubscriptionEnabled))
                }
            }
            includeSupplementsSwitch =
                root.findViewById(R.id.order_cb_include_supplements)
            includeSupplementsSwitch?.setOnCheckedChangeListener { view, isSupplementsEnabled ->
                if (view.isPressed) {
                    sendAction(OrderAction.IncludeSupplements(isSupplementsEnabled))
                }
            }
        }
    }

    /**
     * Single route from the view into the view model; every control, callback and lifecycle result
     * goes through here.
     */
    fun sendAction(action: OrderAction) {
        viewModel.onAction(action)
    }

    /**
     * Returns quietly when the newspaper, cid, date or handler is missing; otherwise it hands the
     * request to the handler, then refreshes the progress view and state, marks the order as
     * placed and hides the balance.
     */
    fun downloadIssue(mode: Int, autoOpen: Boolean = true, silent: Boolean = false) {
        val orderState = viewModel.orderState
        if (orderState.mSelectedNewspaper != null) {
            val issue = orderState.mIssue
            if (issue.cid.isNotEmpty()) {
                val date = issue.issueDateInfo?.date
                if (date != null) {
                    val handler = orderController.handler ?: return
                    handler.download(
                        orderState.mSelectedNewspaper,
                        date,
                        issue.service,
                        mode,
                        autoOpen,
                        issue.downloadOptions,
                        silent
                    )
                    downloadProgress?.refresh()
                    sendAction(OrderAction.Refresh(false))
                    orderPlaced = true
                    binding.tvBalance.hide()
                }
            }
        }
    }

    /**
     * Throws if called without a handler, so callers must check orderController.handler first; a
     * null date skips the library lookup and always goes through the reading flow.
     */
    fun openIssue(newspaper: Newspaper, date: Date?, service: Service?) {
        val handler = orderController.handler!!
        val downloadedIssue = if (date == null) {
            null
        } else {
            ServiceLocator.getInstance().getMyLibrary().findIssue(newspaper.cid, date)
        }
        // A library copy is opened directly only when it has downloaded bytes and is not deleted,
        // not expired and ready; any other state falls through to the reading flow below.
        if (downloadedIssue != null && downloadedIssue.downloadedBytes != 0L &&
            !downloadedIssue.isDeleted && !downloadedIssue.isExpired && downloadedIssue.isReady()
        ) {
            handler.openDownloadedIssue(
                downloadedIssue.title,
                downloadedIssue.cid,
                downloadedIssue.issueDate,
                service
            )
        } else {
            val info = NewspaperInfo()
            info.cid = newspaper.cid
            info.date = date
            info.serviceName = service?.name
            info.editionInfo = Newspaper.toEditionInfo(newspaper.editions)
            val readingFlow = ServiceLocator.getInstance().getReadingFlow(handler.activity)
            readingFlow.cid = newspaper.cid
            readingFlow.newspaperInfo = info
            readingFlow.preview = false
            readingFlow.background = false
            readingFlow.silent = false
            readingFlow.forceDownload = false
            readingFlow.openAfterDownload = false
            readingFlow.showProgress = true
            readingFlow.fromMyLibrary = false
            readingFlow.fromCatalog = false
            readingFlow.issueDate = info.date
            // The service is looked up again by the name stored in info, not taken from the
            // service argument.
            readingFlow.service =
                ServiceLocator.getInstance().getServiceRepository().getServiceByName(info.serviceName)
            readingFlow.openAfterDownload = true
            // The reading flow is set to open after download and reports back through an
            // OpenIssueListener tied to this handler, newspaper, date and service.
            readingFlow.listener = OpenIssueListener(handler, newspaper, date, service)
            readingFlow.start()
        }
    }

    /**
     * Builds the section shown for a ShowSupplements event: for supplements the header is hidden
     * and the adapter's third argument is false; with showTitles false each cell shows its date
     * instead of its title.
     */
    fun createSubItemsGrid(isSupplements: Boolean, showTitles: Boolean): PublicationsSectionView {
        val grid = object : PublicationsSectionView(context!!) {

            override fun createAdapter(
                baseUrl: String,
                pageSize: Point,
                mode: NewspaperFilter.Mode
            ): ThumbnailAdapter {
                val adapter = object : ThumbnailAdapter(
                    baseUrl,
                    pageSize,
                    !isSupplements,
                    subscription,
                    mode,
                    null,
                    null
                ) {
                    // Each cell's model is an OrderIssueThumbnail that receives this fragment,
                    // sized from pageSize.
                    override fun createThumbnail(newspaper: Newspaper): ThumbnailModel {
                        return OrderIssueThumbnail(
                            baseUrl,
                            mode,
                            this@NewOrderFragment,
                            newspaper,
                            NewspaperItem(newspaper),
                            subscription,
                            pageSize.x,
                            pageSize.y,
                            haveIssues,
                            showDates
                        )
                    }

                    override fun createThumbnailView(parent: ViewGroup): ThumbnailView {
                        val view = super.createThumbnailView(parent)
                        if (!showTitles) {
                            view.setReplaceTitleWithDate(true)
                        }
                        return view
                    }
                }
                // Inside createThumbnail, haveIssues and showDates resolve to the adapter's own
                // properties, so these assignments are the values any thumbnail created after this
                // point receives.
                adapter.haveIssues = haveIssues
                adapter.showDates = showDates
                return adapter
            }

            override fun hasHeader(): Boolean {
                return !isSupplements
            }

            override fun getCellHeight(): Int {
                return resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_height)
            }

            override val gridEdgePadding: Int
                get() = if (this@NewOrderFragment.isTablet) 0 else super.gridEdgePadding

            override val gridSpanCount: Int
                get() {
                    val isSmallScreen = DeviceInfo.isSmallScreen()
                    val fragment = this@NewOrderFragment
                    // Two columns everywhere except portrait small screens in the tablet layout
                    val useTwoColumns = if (!isSmallScreen && fragment.isTablet &&
                        DeviceInfo.getDisplaySize(fragment.requireContext()).let { it.y > it.x }
                    ) {
                        true
                    } else if (fragment.isTablet) {
                        val size = DeviceInfo.getDisplaySize(fragment.requireContext())
                        size.y <= size.x
                    } else {
                        false
                    }
                    // For example, the tablet layout on a small screen at 800x1280 portrait gives
                    // 1 column, while the same screen in landscape or any phone layout gives 2.
                    return if (!fragment.isTablet || useTwoColumns) 2 else 1
                }

            override fun getCellWidth(): Int {
                return resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_width)
            }
        }
        return grid
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only this result code triggers PaymentCompleted, whatever the request code was.
        if (resultCode == 1024) {
            sendAction(OrderAction.PaymentCompleted)
        }
    }

    override fun onResume() {
        super.onResume()
        // A new callback bound to the current activity is installed on every resume, replacing the
        // one onPause released.
        orderController.setHandler(
            OrderActionCallback(
                this,
                requireActivity()
            )
        )
        downloadProgress?.refresh()
        tooltipPopup?.let {
            // The dismiss listener is removed before dismissing, so closing a leftover tooltip
            // runs no dismiss action before it is shown again 1000 ms later.
            it.dialog.setOnDismissListener(null)
            it.dialog.dismiss()
        }
        tooltipPopup?.showDelayed(1000L)
    }

    override fun onPause() {
        super.onPause()
        // The !! assumes onResume installed a handler; release runs before the holder is cleared.
        orderController.handler!!.release()
        orderController.setHandler(null)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the download tracker again on final destroy, then dismisses the tooltip without
        // its dismiss listener and drops it.
        viewModel.downloadTracker.release()
        tooltipPopup?.let {
            it.dialog.setOnDismissListener(null)
            it.dialog.dismiss()
        }
        tooltipPopup = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        tooltipPopup?.let {
            // MainThread.init() runs before its handler is used; removing the pending show
            // runnable keeps the delayed tooltip from showing after the view is gone.
            MainThread.init()
            MainThread.handler.removeCallbacks(it.showRunnable)
        }
        viewDisposables.clear()
        viewModel.downloadTracker.release()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults
        )
        // Acts only when the request involved fine location, and checks the permission that is
        // actually granted rather than reading grantResults.
        if (permissions.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
            val context = requireContext()
            if (ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                // LM_REQUEST_PERMISSION (22001) is passed as the request code for this mirovik
                // request.
                mirovikController.requestMirovik(activity, LM_REQUEST_PERMISSION, null)
            }
        }
    }

    /**
     * The cast requires the host activity to be a BaseActivity; a completed order is passed back
     * to the fragment's view model as OrderCompleted.
     */
    class OrderActionCallback(
        private val fragment: NewOrderFragment,
        activity: FragmentActivity
    ) : IssueActionHandler(
        activity as BaseActivity
    ) {

        override fun onOrderCompleted() {
            fragment.sendAction(OrderAction.OrderCompleted)
        }
    }

    /**
     * Argument keys that bindView reads; "reloadCatalog" and "title" are read as plain strings
     * rather than through these constants.
     */
    companion object {
        private const val ARG_CID = "new_order_cid"
        private const val ARG_SERVICE_NAME = "service_name"
        private const val ARG_FAVOURITES_ONLY = "favorites"
        private const val ARG_ISSUE_DATE = "new_order_date"
        private const val ARG_FORCE_DOWNLOAD = "forceDownload"
        private const val LM_REQUEST_PERMISSION = 22001
    }
}
