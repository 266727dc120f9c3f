package app.mylibrary

import android.app.ProgressDialog
import com.android.billingclient.api.Purchase
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.core.GetIssuesResponse
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo
import app.newspaper.listeners.HostActivity
import java.util.Date
import dagger.Lazy
import app.dialogs.DialogHelper
import app.dialogs.OrderHelper as IssueOpener
import bus.EventBus
import events.IssueEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import app.navigation.NavigationController
import app.library.CleanupManager
import billing.IapData
import io.reactivex.internal.subscribers.LambdaSubscriber
import io.reactivex.internal.operators.flowable.FlowableOnBackpressureLatest
import m9.IssueResultListener
import timber.log.Timber

/**
 * This class is used to find if a single issue has been downloaded and open it if found
 */
class IssueLoader(
    @JvmField
    val context: HostActivity,
    val session: IssueOpener,
    val issueRepository: NavigationController,
    val dialogProvider: Lazy<DialogHelper>,
    @JvmField
    val storeProvider: Lazy<CleanupManager>
) {
    var newspaper: NewspaperInfo? = null
    @JvmField
    var extraCallback: IssueOpener.ResultCallback? = null

    val disposables = CompositeDisposable()

    /** The scope of the loader's coroutine work (a screen's purchase flow); cancelled with the screen. */
    var coroutineScope: kotlinx.coroutines.CoroutineScope? = null

    /** The screen told about the loader's results; cleared when the screen goes. */
    var listener: Any? = null

    /** The purchase in progress for the order, when the order is paid in the app. */
    var purchaseController: PurchaseController? = null

    /** A purchase in the app for the loader's order: its subscriptions and the callback of its result. */
    class PurchaseController {
        val disposables = CompositeDisposable()
        var callback: Any? = null
    }

    /**
     * Forgets the last order (its issue, purchase, callbacks and dialog) so the loader can take
     * the next one.
     */
    fun reset() {
        dismissDialog()
        progressDialog = null
        extraCallback = null
        resultCallback = null
        request = null
        task = null
        purchase = null
        issueCode = null
        issueDate = null
        newspaper = null
        purchaseController = null
    }

    //region Options

    @JvmField
    var resultCallback: IssueOpener.ResultCallback? = null
    @JvmField
    var request: IssueOpener.OrderState? = null

    var progressDialog: ProgressDialog? = null
    @JvmField
    var task: IssueOpener? = null
    @JvmField
    var disposable: LambdaSubscriber<*>? = null

    @JvmField
    var issueCode: String? = null
    @JvmField
    var issueDate: Date? = null
    var purchase: Purchase? = null
    @JvmField
    var service: Service? = null

    var offline = false
    @JvmField
    var fullIssue = false
    var showFirstPage = false
    var reload = false
    var locked = false
    var trial = false
    var sample = false
    var fromStore = false

    /**
     * Only newspaper is required. Every flag defaults to false except allowShare.
     */
    open class OpenOptions constructor(@JvmField val newspaper: NewspaperInfo) {
        @JvmField
        var fullIssue = false
        @JvmField
        var showFirstPage = false
        @JvmField
        var offline = false
        var reload = false
        val locked = false
        @JvmField
        var allowShare = true
        var trial = false
        var fromStore = false
        var sample = false

        /** Where the issue opens from: the library by default, the store, or the archive. */
        var openInLibraryDefault = false
        var openInStore = false
        var loadFromArchive = false

        /** The intent that started the screen is not looked at for the issue. */
        var intentIgnore = false

        /** fullIssue and showFirstPage under the names the flow screens set them by. */
        @set:JvmName("setIsFullIssue")
        var isFullIssue: Boolean
            get() = fullIssue
            set(value) {
                fullIssue = value
            }
        @set:JvmName("setIsShowFirstPage")
        var isShowFirstPage: Boolean
            get() = showFirstPage
            set(value) {
                showFirstPage = value
            }

        /** fullIssue under the name the article screens set it by. */
        var allContent: Boolean
            get() = fullIssue
            set(value) {
                fullIssue = value
            }

        /** The issue opens on the article its info names (NewspaperInfo.articleId). */
        var showFirstArticle = false
    }

    fun applyOptions(b: OpenOptions) {
        this.newspaper = b.newspaper
        this.fullIssue = b.fullIssue
        this.showFirstPage = b.showFirstPage
        this.offline = b.offline
        this.reload = b.reload
        this.fromStore = b.fromStore
        // locked is a val fixed at false in OpenOptions, so this always clears locked.
        this.locked = b.locked
        this.trial = b.trial
        this.sample = b.sample
    }

    fun dismissDialog() {
        val i = progressDialog
        // Does nothing when there is no dialog or it is already hidden. A failing dismiss is
        // logged, not thrown.
        if (i == null || !i.isShowing) return
        try {
            progressDialog!!.dismiss()
        } catch (e: Throwable) {
            Timber.e(e)
        }
    }

    fun openIssue() {
        // A dialog left from an earlier load is closed before the new request starts.
        progressDialog?.dismiss()
        task = session
        with(session) {
            issueRequest.issuePrefix = issueCode
            issueRequest.issueDate = IssueDateInfo(this@IssueLoader.issueDate)
            issueRequest.service = this@IssueLoader.service
            issueRequest.isRequested = offline
            hasNewspaperFlag = fullIssue
            isLong = showFirstPage
            newspaperInfo = newspaper
            issueRequest.wasShown = fromStore
            showSingleIssueAsLatest = reload
            hasOtherFlag = locked
            hasThirdFlag = trial
            processAfterSignIn = sample
            // A purchase supplies its first SKU and its token. Without one, issue is left as it
            // was.
            if (purchase != null) {
                issue = IapData(purchase!!.skus[0], purchase!!.purchaseToken)
            }

            // Success shows the issues in the activity. Failure shows them in the host fragment.
            responseListener = object : IssueOpener.ResponseListener {
                override fun onSuccess(response: GetIssuesResponse) {
                    this@IssueLoader.issueRepository.showIssues(this@IssueLoader.context, response)
                }

                override fun onFailure(response: GetIssuesResponse) {
                    this@IssueLoader.issueRepository.showIssuesInFragment(
                        NavigationController.getHostFragment(this@IssueLoader.context),
                        response,
                        false
                    )
                }
            }
            // The listener and callback are set before execute() so the response can reach this
            // loader.
            resultCallback = IssueResultListener(this@IssueLoader)
            execute()
        }
    }

    //region Internal
    fun loadIssue(activity: HostActivity, callback: IssueOpener.ResultCallback?, result: Boolean, waitForDownload: Boolean, issueRequest: IssueOpener.OrderState) {
        // Only a successful result that must wait for download can defer the callback. Every other
        // case reports the result at once.
        if (waitForDownload && result) {
            val cleanupManager = storeProvider.get()
            cleanupManager.findIssue(issueRequest.issuePrefix, issueRequest.issueDate?.date)?.apply {
                // A finished issue falls through to the immediate callback below.
                if (!isFinished()) {
                    // A background issue gets no progress dialog but is still watched for events.
                    if (!isBackground()) {
                        progressDialog = dialogProvider.get().createProgressDialog(activity, activity.getText(R.string.dlg_processing), true, CancelDownloadListener(this@IssueLoader))
                        progressDialog!!.show()
                    }

                    // IssueEvent updates are observed on the main thread, where Android UI such as
                    // the dialog must be touched.
                    disposable = FlowableOnBackpressureLatest(
                        EventBus.instance.listen(IssueEvent::class.java)
                    ).observeOn(AndroidSchedulers.mainThread()).subscribe(
                        MultiTypeConsumer(0, this@IssueLoader),
                        OrderErrorCallback(this@IssueLoader, callback, activity, result)
                    ) as LambdaSubscriber<*>

                    // The callback and request are kept for the event consumers. Returning here
                    // skips the immediate callback.
                    resultCallback = callback
                    request = issueRequest
                    return
                }
            }
        }

        // With a null callback the result is dropped.
        callback?.onResult(result)
    }
}
