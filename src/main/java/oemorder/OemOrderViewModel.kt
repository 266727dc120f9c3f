package oemorder

import app.mylibrary.IssueLoader
import app.subscriptions.SubscriptionSync
import base.BaseActivity
import bus.EventBus
import com.evsanor.pressreader.android.core.catalog.CatalogIssue
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo
import com.hola.ipad.stdviewer.R
import events.IssueEvent
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.Date
import orders.OrderManager

/**
 * The OEM order screen's state: the ordered issue (orderRequest), its copy's download progress,
 * the OK button's text and action (read the downloaded issue, else order it).
 */
class OemOrderViewModel(private val repository: OrderManager) {

    /** The screen's listener while it is resumed (it reaches the activity). */
    class ListenerHolder {
        private var listener: OemOrderListener? = null

        fun setListener(listener: OemOrderListener?) {
            this.listener = listener
        }

        fun get(): OemOrderListener? = listener
    }

    val listenerHolder = ListenerHolder()

    lateinit var newspaper: CatalogIssue
    lateinit var orderRequest: OrderManager.OrderRequest
    var thumbnailWidth = 0
    var thumbnailHeight = 0

    val onTtsSupported = BehaviorSubject.create<Boolean>()
    val isSubscribeVisible = BehaviorSubject.create<Boolean>()
    val isCalendarVisible = BehaviorSubject.create<Boolean>()
    val showProgressLiveData = BehaviorSubject.create<Boolean>()
    val pausedLiveData = BehaviorSubject.create<Boolean>()
    val progressLiveData = BehaviorSubject.create<Int>()
    val buttonText = BehaviorSubject.create<String>()
    val newIssueDate = PublishSubject.create<Date>()
    val onIssueDownloadFailed = PublishSubject.create<String>()
    /** A library item changed (its download went on, ended or failed). */
    val onOrderUpdated = PublishSubject.create<Any>()

    private var loading = false

    /** The screen's order; one while the screen shows, so that a tap while it runs is dropped. */
    private var loader: IssueLoader? = null

    /** The bus listener, released when the screen is destroyed (release). */
    private val issueEvents: Disposable

    init {
        issueEvents = EventBus.listen(IssueEvent::class.java).subscribe { onOrderUpdated.onNext(it) }
    }

    fun release() = issueEvents.dispose()

    fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    /** The download state of the issue's copy in the library (none: no progress). */
    fun refreshDownloadState() {
        if (!::orderRequest.isInitialized) return
        val item = repository.findItem(orderRequest)
        progressLiveData.onNext(item?.getDownloadProgress() ?: 0)
        pausedLiveData.onNext(item != null && !item.isDownloaded() && !item.isDownloading())
        showProgressLiveData.onNext(item != null && !item.isDownloaded())
        refreshButton()
    }

    /** OK reads a downloaded issue, else it orders it. */
    fun refreshButton() {
        val activity = listenerHolder.get()?.activity ?: return
        if (loading || !::orderRequest.isInitialized) return
        val downloaded = repository.findItem(orderRequest)?.isDownloaded() == true
        buttonText.onNext(activity.getString(if (downloaded) R.string.btn_read else R.string.btn_download))
    }

    fun invokeAction() {
        val listener = listenerHolder.get() ?: return
        val date = orderRequest.issueDateInfo?.date ?: return
        if (repository.findItem(orderRequest)?.isDownloaded() == true) {
            listener.openIssue(orderRequest.cid, date)
        } else {
            repository.order(loader ?: listener.createLoader().also { loader = it }, orderRequest, newspaper)
        }
    }

    /** The screen shown again (back from the payment options its order opened): OK orders anew. */
    fun onShown() {
        // the order left behind no longer waits for its payment
        loader?.run { session.disposables.clear() }
        loader = null
    }

    /** A tap on the progress stops a running download and goes on with a stopped one. */
    fun invokeProgressAction() {
        val item = repository.findItem(orderRequest) ?: return
        if (item.isDownloading()) item.stopDownload() else if (!item.isDownloaded()) invokeAction()
        refreshDownloadState()
    }

    /** Listening to the issue: its radio plays in the reader (the button shows only for issues that have one). */
    fun onListenClick(activity: BaseActivity?) {
        listenerHolder.get()?.openIssue(orderRequest.cid, orderRequest.issueDateInfo?.date ?: return)
    }

    /** A day picked on the calendar: the issue of that date is the one ordered (and shown). */
    fun selectDate(date: Date) {
        newspaper.issueDate = date
        orderRequest.issueDateInfo = IssueDateInfo(newspaper)
        refreshDownloadState()
        newIssueDate.onNext(date)
    }

    /** Switches the publication's auto-delivery on or off. */
    fun onSubscribeCheckedChanged(subscribe: Boolean) {
        SubscriptionSync.addSubscription(orderRequest.service, object : SubscriptionSync.SubscriptionCallback {
            override fun onError(str: String) = onIssueDownloadFailed.onNext(str)

            override fun onSuccess() = Unit
        }, orderRequest.cid, false, subscribe, false)
    }
}
