package com.evsanor.pressreader.android.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.IssueSelection
import app.di2.AppContainer
import app.dialogs.OrderState
import app.library.MyLibraryItem
import app.search3.CatalogCache
import app.subscriptions.SubscriptionSync
import com.evsanor.pressreader.android.core.ServiceManager
import com.evsanor.pressreader.android.core.catalog.CatalogIssue
import com.hola.ipad.stdviewer.R
import downloads.DownloadTracker
import events.AccountChangedEvent
import events.CatalogUpdatedEvent
import events.SubscriptionChangedEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The order screen's (NewOrderFragment) view model: the issue ordered (orderState), whether the
 * library holds it already (OK then reads it, else downloads it) and what the controls ask.
 */
class NewOrderViewModel(val serviceManager: ServiceManager) : ViewModel() {

    /** What the screen shows: OK's text, and its tag ("open" or "download"). */
    data class State(val okButtonText: String, val okButtonTag: String?)

    private val mutableState = MutableStateFlow(State(text(R.string.btn_download), "download"))
    val state: StateFlow<State> = mutableState

    private val mutableEvents = MutableSharedFlow<NewOrderEvent>(extraBufferCapacity = 8)
    val events: SharedFlow<NewOrderEvent> = mutableEvents

    val orderState = OrderState()
    val downloadTracker = DownloadTracker()
    val disposables = CompositeDisposable()

    val serviceRepository: ServiceManager
        get() = serviceManager

    /** The catalog's lists (the recently read titles). */
    val catalogRepository = CatalogCache()

    var recentIssues: List<CatalogIssue>? = null

    /** The ordered issue's copy in the library, when it has one. */
    var libraryItem: MyLibraryItem? = null

    /** The publication's auto-delivery can be switched on (the service has a subscription for it). */
    var canSubscribe: Boolean = false

    /** The screen lists the reader's favourites first. */
    val isFavoritesFirst: Boolean
        get() = orderState.mFavoritesOnly

    private fun text(id: Int): String = AppContainer.getInstance().context.getString(id)

    fun sendEvent(event: NewOrderEvent) {
        mutableEvents.tryEmit(event)
    }

    /** The order's service: the one asked for, else the current one. */
    fun updateServices() {
        if (orderState.mService == null) {
            orderState.mService = serviceManager.getCurrentService() ?: orderState.mServices.firstOrNull()
        }
        orderState.mIssue.service = orderState.mService
    }

    /** Whether the publication's auto-delivery can be switched on (its service has a subscription of it). */
    fun loadPaymentOptions() {
        val service = orderState.mService ?: return
        val cid = orderState.mIssue.cid ?: return
        canSubscribe = SubscriptionSync.findSubscription(service, cid) != null
    }

    /** The catalog's newspaper of the ordered cid. */
    fun loadCatalog() {
        val cid = orderState.mIssue.cid ?: return
        disposables.add(
            AppContainer.getInstance().getCacheManager().loadCatalogIssue(cid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ found ->
                    found.value?.let { orderState.mSelectedNewspaper = it }
                    refresh()
                }, { timber.log.Timber.Forest.e(it) })
        )
    }

    fun onRecentIssuesLoaded(issues: List<CatalogIssue>) {
        recentIssues = issues
    }

    /** Looks the ordered issue up in the library (off the main thread), then refreshes OK. */
    fun loadRecentIssues() {
        val cid = orderState.mIssue.cid
        val date = orderState.mIssue.issueDateInfo?.date
        libraryItem = if (cid == null || date == null) null else AppContainer.getInstance().getAccountService().findIssue(cid, date)
        refresh()
    }

    /** OK reads a downloaded issue, else it orders it. */
    fun refresh() {
        val item = libraryItem
        downloadTracker.track(item)
        mutableState.value = if (item != null && item.isFullyDownloaded) {
            State(text(R.string.btn_read), "open")
        } else {
            State(text(R.string.btn_download), "download")
        }
    }

    private var lookupJob: Job? = null

    private fun reloadLibraryItem() {
        lookupJob?.cancel()
        lookupJob = viewModelScope.launch {
            val cid = orderState.mIssue.cid
            val date = orderState.mIssue.issueDateInfo?.date
            libraryItem = withContext(Dispatchers.IO) {
                if (cid == null || date == null) null else AppContainer.getInstance().getAccountService().findIssue(cid, date)
            }
            refresh()
        }
    }

    fun onCatalogUpdated(event: CatalogUpdatedEvent) = loadCatalog()

    fun onIssueChanged(event: IssueSelection.ChangedEvent) = reloadLibraryItem()

    fun onSubscriptionChanged(event: SubscriptionChangedEvent) {
        viewModelScope.launch(Dispatchers.IO) { loadPaymentOptions() }
    }

    fun onAccountChanged(event: AccountChangedEvent) {
        orderState.mService = null
        updateServices()
        reloadLibraryItem()
    }

    fun onAction(action: OrderAction) {
        when (action) {
            is OrderAction.Refresh -> if (action.force) reloadLibraryItem() else refresh()
            is OrderAction.SelectDate -> {
                orderState.mIssue.issueDateInfo = action.info
                reloadLibraryItem()
            }
            is OrderAction.Subscribe -> {
                val service = orderState.mService ?: return
                SubscriptionSync.addSubscription(service, object : SubscriptionSync.SubscriptionCallback {
                    override fun onError(str: String) = timber.log.Timber.Forest.w(str)

                    override fun onSuccess() = Unit
                }, orderState.mIssue.cid, false, action.enabled, false)
            }
            is OrderAction.IncludeSupplements -> {
                orderState.mIssue.downloadOptions = action.enabled
                sendEvent(NewOrderEvent.ShowSupplements(action.enabled, false))
            }
            OrderAction.CancelDownload -> {
                val item = libraryItem ?: return
                if (item.isDownloading()) item.stopDownload()
                refresh()
            }
            OrderAction.Listen, OrderAction.ShowPaymentOptions -> sendEvent(NewOrderEvent.OpenIssue)
            OrderAction.ToggleFollow -> orderState.mFavoritesOnly = !orderState.mFavoritesOnly
            OrderAction.PaymentCompleted -> sendEvent(NewOrderEvent.Download(1))
            OrderAction.OrderCompleted -> reloadLibraryItem()
        }
    }

    override fun onCleared() {
        disposables.clear()
        downloadTracker.release()
        catalogRepository.clearAll()
    }
}
