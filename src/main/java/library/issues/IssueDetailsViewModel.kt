/*
 * Holds an issue details screen's state and publishes it to the view through Rx subjects: behavior
 * subjects replay their last value to new subscribers, while publish subjects pass on only new
 * events. newspaper and result must be set before any method that reads them. Download state is
 * derived from the library item for result's cid and date. It is recomputed on demand and whenever
 * the controller reports a change through libraryListener, which loadGroup registers.
 */
package library.issues

import android.text.TextUtils
import android.text.format.DateFormat
import androidx.lifecycle.ViewModel
import app.di2.AppContainer as AppContext
import com.evsanor.pressreader.android.core.catalog.CatalogIssue
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.thumbnail.NewspaperDownloadProgress
import app.mylibrary.LibraryItemHolder
import io.reactivex.internal.disposables.DisposableHelper
import io.reactivex.disposables.CompositeDisposable
import app.catalog3.FilterSelection
import library.issues.MyLibraryGroupListener
import io.reactivex.internal.observers.ConsumerSingleObserver
import app.search3.LatestIssuesRepository
import requests.IssueItemsRequest
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import app.dialogs.ContextHolder
import app.dialogs.NetworkUtils
import app.dialogs.OrderHelper
import java.text.SimpleDateFormat
import java.util.Locale

class IssueDetailsViewModel(val dateFormatWrapper: ContextHolder) : ViewModel() {
    lateinit var newspaper: CatalogIssue
    lateinit  var result: OrderHelper.OrderState

    /**
     * Disposes the pending refresh, drops the download caches and ends every subscription
     * collected in disposables.
     */
    public override fun onCleared() {
        refreshDisposable?.let { DisposableHelper.dispose(it) }
        refreshDisposable = null
        downloadQueue.clearCaches()
        disposables.clear()
    }

    var refreshDisposable: ConsumerSingleObserver<*>? = null

    var pageIndex = 0
    var pageSize = 0

    /**
     * Builds a page request from the current baseUrl, pageIndex and pageSize, so set those first;
     * the filter mode is always All.
     */
    fun createRequest(subscription: CompositeDisposable) : IssueItemsRequest {
        return IssueItemsRequest(newspaper, subscription, baseUrl, pageIndex, pageSize, NewspaperFilter.Mode.All)
    }

    /**
     * Gives the locale's abbreviated weekday, a comma and the medium date form; an issue with no
     * date yields an empty string.
     */
    fun formatDate() = newspaper.issueDate?.let { date -> StringBuilder()
        .append(SimpleDateFormat("EEE", Locale.getDefault()).format(date))
        .append(", ")
        .append(DateFormat.getMediumDateFormat(dateFormatWrapper.context).format(date))
        .toString() } ?: ""

    var baseUrl = ""

    val filterSelection = FilterSelection()

    val firstLoadSubject = BehaviorSubject.create<Boolean>()
    val favoriteSubject = BehaviorSubject.create<Boolean>()
    val enabledSubject = BehaviorSubject.create<Boolean>()
    val progressVisibleSubject = BehaviorSubject.create<Boolean>()
    val busySubject = BehaviorSubject.create<Boolean>()
    val myLibraryGroupSubject = BehaviorSubject.create<LibraryItemHolder>()
    val downloadProgressSubject = BehaviorSubject.create<NewspaperDownloadProgress.Status>()
    val menuSubject = BehaviorSubject.create<Boolean>()
    val titleSubject = PublishSubject.create<String>()
    val dateSubject = PublishSubject.create<IssueDateInfo>()

    val disposables = CompositeDisposable()
    val downloadQueue = LatestIssuesRepository()

    /**
     * Publishes the library holder for this issue, which may wrap a missing item, and registers
     * libraryListener for it when a controller exists.
     */
    fun loadGroup() {
        val item = LibraryItemHolder(AppContext.getInstance().myLibrary.findItem(result.cid, result.issue.date))
        myLibraryGroupSubject.onNext(item)
        filterSelection.controller?.register(item, libraryListener)
    }

    /**
     * Does nothing without a controller; otherwise it starts the download with the given index and
     * force flag, asks for a menu refresh and republishes the download state.
     */
    fun downloadIssue(index: Int, force: Boolean) {
        val controller = filterSelection.controller ?: return
        controller.download(newspaper, result.issue.date, result.issueInfo, index, force, result.orderInfo, false)
        menuSubject.onNext(true)
        updateDownloadState()
    }

    fun updateDownloadState() {
        // Busy is set on every update and cleared below for any status other than Downloading,
        // or for Downloading only in the case below.
        busySubject.onNext(true)
        // A deleted library item counts as absent.
        val libraryItem = AppContext.getInstance().myLibrary.findItem(result.cid, result.issue.date)
        // Ready when downloaded, else Cloud when in the cloud, else Downloading; the order decides
        // which check wins.
        val status = if (libraryItem != null && !libraryItem.isDeleted) {
            when {
                libraryItem.isDownloaded() -> NewspaperDownloadProgress.Status.Ready
                libraryItem.isCloud() -> NewspaperDownloadProgress.Status.Cloud
                else -> NewspaperDownloadProgress.Status.Downloading
            }
        } else {
            // Not in the library: look the issue up by its cid and formatted date
            val cid = result.cid
            val date = result.issue.date
            if (!TextUtils.isEmpty(cid) && date != null &&
                filterSelection.pendingKeys.contains(cid + filterSelection.dateFormat.format(date))) {
                NewspaperDownloadProgress.Status.Cloud
            } else {
                NewspaperDownloadProgress.Status.None
            }
        }
        if (status == NewspaperDownloadProgress.Status.Downloading) {
            val item = myLibraryGroupSubject.value
            // Busy stays true only while the group item is downloading or in the cloud, or while
            // the device is connected.
            if (item?.item == null || (!item.item.isDownloading() && !item.item.isCloud() && !NetworkUtils.isConnected())) {
                busySubject.onNext(false)
            }
        } else {
            busySubject.onNext(false)
        }
        // The status is published after busy, so subscribers see the busy change first.
        downloadProgressSubject.onNext(status)
    }

    /**
     * Reads the current group holder from the subject, so it follows whatever loadGroup last
     * published.
     */
    val libraryListener = object : MyLibraryGroupListener() {
        override val myLibraryGroupItem: LibraryItemHolder?
            get() = myLibraryGroupSubject.value

        override fun onChanged() {
            updateDownloadState()
            menuSubject.onNext(true)
        }
    }

    /**
     * Also called by IssueActionCallback when a favorite change finishes.
     */
    fun setEnabled(enabled: Boolean) {
        enabledSubject.onNext(enabled)
    }
}
