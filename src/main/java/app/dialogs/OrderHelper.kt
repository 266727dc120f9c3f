/*
 * Orders one publication issue. It finds the service that carries the issue, asks for access in
 * the background, and then acts on the server's answer. Depending on that answer it opens the
 * payment screen, shows an authorization, purchase or error dialog, or adds the issue to the
 * library and starts its download. setIssue or selectService fills the shared OrderState, and
 * startOrdering then runs ServiceResolver, ResponseMapper2 and MappingFunction on the io scheduler
 * behind a progress dialog. The busy flag blocks a second order while one is running. Rx
 * subscriptions are collected in disposables, and resultCallback is fired at most once through
 * notifyResult.
 */
package app.dialogs

import android.app.Activity
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import androidx.appcompat.app.AlertDialog
import app.analytics.CustomProfileIssue
import app.api.ActivationRequest
import app.api.ServiceInfoFactory
import resource.ServiceInfo
import vr.AuthProvider
import billing.IapData
import app.books.ClientConfigRepository as ServiceCatalog
import app.books.ServiceStatusTracker
import app.provider.AppConfiguration as AppSettings
import app.dialogs.DialogHelper as FeatureFlags
import app.db.NewspaperComparators as DatabaseManager
import app.db.QueryHelper
import app.di2.AppContainer
import bus.EventBus
import app.mirovik.MirovikController as HotspotManager
import app.library.MyLibraryItem as LocalIssue
import app.library.CleanupManager as LocalIssueRepository
import app.navigation.NavigationController
import app.presenter.contracts.AnalyticsService
import app.tasks.TextViewDialog as SubscriptionBehaviourHandler
import app.ui.ProgressDialogHolder
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.core.GetIssuesResponse
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.analytics.customprofiles.CancelConsumer
import com.evsanor.pressreader.android.core.analytics.customprofiles.CustomProfileAnalytics
import com.evsanor.pressreader.android.core.analytics.customprofiles.IssueDownloadAction
import com.evsanor.pressreader.android.core.analytics.customprofiles.IssueErrorReporter
import com.evsanor.pressreader.android.core.analytics.customprofiles.ProfileErrorConsumer
import com.evsanor.pressreader.android.core.catalog.CatalogIssue
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo
import com.evsanor.pressreader.android.core.net.exception.ResponseException
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.AbstractList
import java.util.LinkedList
import java.util.Locale

class OrderHelper(
    @JvmField
    val activity: Activity,
    @JvmField
    val database: DatabaseManager,
    val hotspotManager: HotspotManager,
    val settings: AppSettings,
    val issueRepository: LocalIssueRepository,
    @JvmField
    val fragmentManager: NavigationController,
    val featureFlags: FeatureFlags,
    val analyticsTracker: AnalyticsService?,
    val profileProvider: dagger.Lazy<CustomProfileAnalytics>,
    val serviceCatalog: ServiceCatalog,
    val libraryCache: ServiceStatusTracker?,
) {
    // Stateful fields
    var isLong: Boolean = false
    /**
     * When true and a signed-in service may order with full access, any result code other than
     * "3", "6", "7" or "10" opens the payment screen instead of adding the issue to the library.
     * The flag is also passed to that screen.
     */
    var showSingleIssueAsLatest: Boolean = false
    /**
     * These three flags are read only in openPaymentScreen. There they switch the premium
     * confirmation off whenever any one of them is true.
     */
    var hasNewspaperFlag: Boolean = false
    var hasOtherFlag: Boolean = false
    var hasThirdFlag: Boolean = false
    /**
     * Passed unchanged to the payment screen as "process_after_sign_in".
     */
    var processAfterSignIn: Boolean = false
    /**
     * Passed to the payment screen as a parcelable and may be null there.
     */
    var newspaperInfo: NewspaperInfo? = null
    var tag: OrderTag? = null
    /**
     * A one-shot callback: notifyResult calls it once and then clears it, so a second notifyResult
     * does nothing.
     */
    var resultCallback: ResultCallback? = null
    @JvmField
    var responseListener: ResponseListener? = null

    /**
     * An alias for inProgress. startOrdering refuses to start while it is true, and the error
     * dialog at the end of handleResponse appears only once it is false.
     */
    var busy: Boolean
        get() = inProgress
        set(value) {
            inProgress = value
        }

    /** Whether an order is in flight (busy); the dialog listeners (FlaggedCancelListener, ...) clear it. */
    @JvmField
    var inProgress: Boolean = false
    /**
     * The purchase the order is paid with, also read and written through the issue property.
     */
    var session: IapData? = null
    var pending: Boolean = false

    // State object
    class OrderState {
        /**
         * Holds the first four characters of the issue code given to setIssue. It is used in
         * library lookups, log lines and the preferred-service key in selectService.
         */
        @JvmField
        var issuePrefix: String? = null
        /**
         * Null until setIssue parses a date. While it is null, handleResponse skips the profile
         * report and the limited-access lookup.
         */
        @JvmField
        var issueDate: IssueDateInfo? = null
        @JvmField
        var isRequested: Boolean = false
        var isAccessChecked: Boolean = false
        /**
         * Set by setIssue or selectService. Some branches of handleResponse and
         * showAuthorizationDialog dereference it with !!, so it must be non-null before a result
         * code "6" or "7", or a default-branch limited issue, is handled.
         */
        @JvmField
        var service: Service? = null
        /**
         * The info paired with service. In the code "10" branch its name becomes the response's
         * serviceName before the payment screen opens.
         */
        @JvmField
        var issueInfo: ServiceInfo? = null
        @JvmField
        var wasShown: Boolean = false
        /**
         * A non-empty externalId, with no active hotspot session, sends the code "10" branch to
         * the "library" auth provider instead of the payment screen.
         */
        @JvmField
        var accessInfo: app.api.AccessManager.AccessInfo? = null

        /** The publication is among the reader's favourites (the issue details screen's switch). */
        @JvmField
        var favorite: Boolean = false

        /** The subscription status the order was checked against (ResponseMapper2 kind 0 sets it). */
        @JvmField
        var paymentProtectionInfo: SubscriptionStatus? = null

        /** The publication's cid: the issue prefix (the publication screen names it so). */
        var cid: String?
            get() = issuePrefix
            set(value) {
                issuePrefix = value
            }

        /** paymentProtectionInfo under the name the publication screen reads and sets. */
        var subscriptionStatus: SubscriptionStatus?
            get() = paymentProtectionInfo
            set(value) {
                paymentProtectionInfo = value
            }

        /** The issue's date info (never null: an empty one while no date is set), as the issue details screen reads it. */
        val issue: IssueDateInfo
            get() = issueDate ?: IssueDateInfo(null as java.util.Date?)

        /** The subscription status the order was checked against, under the issue details screen's name. */
        val orderInfo: SubscriptionStatus?
            get() = paymentProtectionInfo

        /** The issue prefix under the name the service resolver reads it by (the catalog's cid). */
        val serviceName: String?
            get() = issuePrefix

        /** Whether the publication can be subscribed to (an auto-delivery subscription exists for it). */
        var canSubscribe: Boolean = false

        /**
         * The issue's code: the prefix followed by its yyyyMMdd date, the 12-character shape setIssue
         * splits; null until both are set.
         */
        val code: String?
            get() {
                // Uses a fresh formatter on each call because SimpleDateFormat instances are not
                // thread-safe. Locale.US keeps the digits ASCII whatever the device locale. A
                // four-character prefix plus eight date digits makes the twelve characters
                // setIssue expects.
                val prefix = issuePrefix ?: return null
                val date = issueDate ?: return null
                return prefix + SimpleDateFormat("yyyyMMdd", Locale.US).format(date.date)
            }
    }

    // Disposable container
    val disposables = io.reactivex.disposables.CompositeDisposable()

    // Current state
    @JvmField
    val state = OrderState()

    /** The order's state under the name the reload task reads it by (the same object as state). */
    @JvmField
    val orderState: OrderState = state

    /** The state under the names the issue loader and the mapping steps use. */
    val issueRequest: OrderState
        get() = state
    /**
     * These aliases all point to the one state object, so a write through any of them is seen
     * through all the others.
     */
    @JvmField
    val order: OrderState = state

    /** The catalog database the order's issue is looked up in (the service resolver's name). */
    @JvmField
    val catalog: DatabaseManager = database
    /**
     * The same DatabaseManager instance as database and catalog.
     */
    @JvmField
    val catalogProvider: DatabaseManager = database

    /** The purchase the order is paid with (the issue loader's name for session). */
    var issue: IapData?
        get() = session
        set(value) {
            session = value
        }

    /** The order's last answer, which proceed() goes on with. */
    var lastResponse: GetIssuesResponse? = null

    /** The analytics the external sign-in is reported to (AuthCallback's name). */
    @JvmField
    val tracker: AnalyticsService? = analyticsTracker

    /** Where an order dialog's retry goes (RetryClickListener): the same navigation as fragmentManager. */
    @JvmField
    val router: NavigationController = fragmentManager

    /**
     * Goes on with the order after the external account's sign-in ended (accessInfo is cleared by
     * then): the last answer is handled again, which now leads to the payment screen.
     */
    fun proceed() {
        // busy is cleared first because handleResponse shows its closing error dialog only when
        // busy is false. Replaying the saved answer can then reach that dialog if it takes an
        // error path.
        busy = false
        // A finishing activity must not show dialogs or fragments, so the replay is skipped
        // entirely.
        if (!activity.isFinishing) {
            handleResponse(lastResponse, null)
        }
    }

    /** Starts the order (the issue loader's name for startOrdering). */
    fun execute() = startOrdering()

    // === Public API ===

    fun startOrdering() {
        // busy is set before the chain starts, so repeated taps are ignored until a dialog
        // listener or an error path clears it.
        if (!busy && !activity.isFinishing) {
            busy = true
            // ServiceResolver runs as a callable and its result is flat-mapped through
            // ResponseMapper2(0) and then mapped by MappingFunction(0), all on the io scheduler.
            // The progress dialog transformer is applied after subscribeOn and before observeOn.
            val single = io.reactivex.internal.operators.single.SingleMap<Any, Any>(
                io.reactivex.internal.operators.single.SingleFlatMap<Any, Any>(io.reactivex.internal.operators.single.SingleFromCallable<Any>(ServiceResolver(this)), ResponseMapper2(0, this) as io.reactivex.functions.Function<Any, io.reactivex.SingleSource<Any>>),
                MappingFunction(0, this)
            )
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .compose(ProgressDialogHolder(activity, R.string.dlg_opening))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            // SubscriptionStatusConsumer(0) receives the success on the main thread. With
            // Functions.ON_ERROR_MISSING, a failure goes to RxJavaPlugins.onError rather than to
            // any code in this class.
            val observer = io.reactivex.internal.observers.ConsumerSingleObserver(SubscriptionStatusConsumer(0, this), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING)
            single.subscribe(observer)
            // The observer is kept in the composite so that disposing disposables cancels an order
            // still in flight.
            disposables.add(observer)
        }
    }

    /**
     * Full access is exactly the billing.enabled setting.
     */
    fun hasFullAccess(): Boolean = settings.billing.enabled

    /**
     * Routes the answer by the string in result["result"]. Branches that open the payment screen
     * or a dialog return early. Every other path falls to the final error dialog, which appears
     * only if busy was cleared. For example, code "6" with request-access-result "410" clears
     * busy, swaps in the 410 text and shows it.
     */
    fun handleResponse(response: GetIssuesResponse?, error: ResponseException?) {
        // Saved so that proceed() can replay this same answer later.
        lastResponse = response
        val result = response?.result
        val service = state.service

        // The generic ordering error. Branches below replace it with a more specific message
        // before the final dialog.
        var errorMessage: String? = activity.getString(R.string.error_ordering_issue)
        var alertShown = false

        if (result != null) {
            val code = result["result"]
            if (code != null) {
                when (code) {
                    "3" -> {
                        // With full access, code "3" always goes to the payment screen. busy stays
                        // set here, unlike the priced path below.
                        if (hasFullAccess()) {
                            openPaymentScreen(response, false)
                            return
                        }
                        if (result["price"] != null) {
                            busy = false
                            // A priced issue goes straight to payment only when authorization is
                            // enabled and payments are allowed. Otherwise the user is asked to
                            // authorize first.
                            if (settings.features.authorizationEnabled && settings.account.paymentsAllowed) {
                                openPaymentScreen(response, false)
                            } else {
                                showAuthorizationDialog(response)
                            }
                            return
                        }
                        // With neither full access nor a price, only busy is cleared, so the
                        // generic error dialog at the end appears.
                        busy = false
                    }

                    "6", "7" -> {
                        // An anonymous service must sign in before access can be requested. busy
                        // is left as it was while the dialog is open.
                        if (state.service!!.isAnonymous()) {
                            showAuthorizationDialog(response)
                            return
                        }
                        val requestResult = result["request-access-result"]
                        // With no request-access-result, the failure is logged and busy cleared.
                        // Only a "SubscriptionNotValid" description with full access still reaches
                        // the payment screen; anything else gets the generic error.
                        if (requestResult == null) {
                            val log = timber.log.Timber.Forest
                            log.tag("OrderHelper")
                            log.e("Unable to get request-access-result for " + state.issuePrefix + " " + state.issueDate)
                            busy = false
                            val description = result["result-description"]
                            if (hasFullAccess() && description != null && description == "SubscriptionNotValid") {
                                openPaymentScreen(response, false)
                                return
                            }
                        } else if (requestResult == "102") {
                            // Code "102" has its own message and ends in the error dialog.
                            errorMessage = activity.getString(R.string.error_request_access_result_102)
                            busy = false
                        } else {
                            // "202" goes to payment only with full access. Without it, "202" falls
                            // through to the logged, unmapped branch below.
                            if (requestResult == "202" && hasFullAccess()) {
                                openPaymentScreen(response, false)
                                return
                            }
                            if (requestResult == "103") {
                                if (result["price"] != null) {
                                    val priceFormatted = result["price-formatted"]
                                    val price = result["price"]
                                    // The raw price is formatted only when no formatted price came
                                    // back. For example, "4.5" becomes "4.50", or "4,50" in a
                                    // comma locale. The raw price must parse as a float.
                                    val displayPrice = if (priceFormatted == null && price != null) {
                                        String.format(Locale.getDefault(), "%.2f", price.toFloat())
                                    } else {
                                        priceFormatted
                                    }
                                    // busy stays set while the confirmation is open, so the final
                                    // error dialog is skipped.
                                    showPurchaseConfirmation(activity.getString(R.string.dlg_confirm_archived_issue_purchase, displayPrice), response)
                                    return
                                }
                                // Code "103" without a price has nothing to confirm and ends in
                                // the generic error.
                                busy = false
                            } else {
                                val log = timber.log.Timber.Forest
                                log.tag("OrderHelper")
                                log.e("Request-access-result $requestResult when retrieving ${state.issuePrefix} ${state.issueDate}")
                                busy = false
                                // A full description from the server replaces the default first.
                                // The known codes below override even that, so "401" always shows
                                // its own string.
                                if (result.containsKey("result-full-description")) {
                                    errorMessage = result["result-full-description"]
                                }
                                when (requestResult) {
                                    "203" -> errorMessage = activity.getString(R.string.dlg_inactive_subscription)
                                    "401" -> errorMessage = activity.getString(R.string.error_request_access_result_401)
                                    "410" -> errorMessage = activity.getString(R.string.error_request_access_result_410)
                                    "411" -> errorMessage = activity.getString(R.string.error_request_access_result_411)
                                    "420" -> errorMessage = activity.getString(R.string.error_request_access_result_420)
                                    "450" -> errorMessage = activity.getString(R.string.error_request_access_result_450)
                                    "451" -> errorMessage = activity.getString(R.string.error_request_access_result_451)
                                }
                            }
                        }
                    }

                    "10" -> {
                        // Every path in this code "10" branch ends at the return below, so the
                        // final error dialog never appears for it. Several paths also leave busy
                        // set.
                        if (!TextUtils.isEmpty(result["external-service-response"])) {
                            // Show the account status reported by the external service
                            AlertDialog.Builder(activity)
                                .setTitle(activity.getString(R.string.account_status))
                                .setMessage(result["external-service-response"])
                                .setPositiveButton(R.string.btn_ok, ResultConsumerHolder(this, response))
                                .show()
                        } else if (service != null && service.serviceInfo != null && !service.isAnonymous() && !service.serviceInfo!!.isFree) {
                            // This path is reached only for a signed-in service whose info is not
                            // free.
                            if (settings.ordering.enabled) {
                                if (hasFullAccess()) {
                                    openPaymentScreen(response, false)
                                } else {
                                    // Without a formatted price, the user can only acknowledge an
                                    // inactive subscription. With one, a purchase confirmation
                                    // quoting that price is shown.
                                    val price = result["price-formatted"]
                                    if (price == null) {
                                        AlertDialog.Builder(activity)
                                            .setTitle(activity.getString(R.string.account_status))
                                            .setMessage(activity.getString(R.string.dlg_inactive_subscription))
                                            .setPositiveButton(activity.getString(R.string.btn_ok), ExitClickListener(this))
                                            .show()
                                    } else {
                                        showPurchaseConfirmation(activity.getString(R.string.dlg_confirm_issue_purchase, price), response)
                                    }
                                }
                            } else if (!TextUtils.isEmpty(result["subscription-behaviour"])) {
                                // The subscription manager is refreshed before the server's
                                // behaviour string is handed to the handler, which gets no
                                // listener.
                                val behaviour = result["subscription-behaviour"]
                                AppContainer.getInstance().getSubscriptionManager().refresh()
                                val handler = SubscriptionBehaviourHandler(activity, null, state.service)
                                handler.listener = null
                                handler.handle(behaviour)
                            } else {
                                val accessInfo = state.accessInfo
                                // External authorization needs a stored externalId and no active
                                // hotspot session. The "library" entry must exist among the
                                // "manageAccount" providers, because the cast fails on a missing
                                // one.
                                if (accessInfo != null && !TextUtils.isEmpty(accessInfo.externalId) && !hotspotManager.session.isActive()) {
                                    val library = serviceCatalog.getAuthProviders("manageAccount")["library"] as AuthProvider
                                    val id = library.id
                                    val currentService = com.google.android.gms.internal.ads.kr_2.a()
                                    val build = library.authorize(
                                        activity,
                                        currentService,
                                        true,
                                        accessInfo.externalId,
                                        AuthCallback(this, id)
                                    )
                                    // authorize may return no disposable. Only a non-null one is
                                    // tracked for disposal.
                                    if (build != null) {
                                        disposables.add(build)
                                    }
                                } else {
                                    val issueInfo = state.issueInfo
                                    // response must be non-null here. Its serviceName is filled
                                    // from issueInfo, when present, before the payment screen
                                    // reads it.
                                    response!!.serviceName = if (issueInfo != null) issueInfo.name else ""
                                    busy = false
                                    openPaymentScreen(response, false)
                                }
                            }
                        } else {
                            // This is the free, anonymous or unknown-service case. Internal
                            // billing with payments allowed and subscriptions off buys the issue
                            // directly; every other combination asks for authorization.
                            if (!response!!.issues.isEmpty()) {
                                val appSettings = settings
                                if (!appSettings.billing.external && appSettings.account.paymentsAllowed && !appSettings.subscription.enabled) {
                                    openPaymentScreen(response, false)
                                    return
                                }
                            }
                            showAuthorizationDialog(response)
                        }
                        return
                    }

                    else -> {
                        // This branch covers every other code, including "0". Code "0" alone opens
                        // the payment screen with not_allow_buying_single_issue set to true.
                        if (showSingleIssueAsLatest && service != null && !service.isAnonymous() && settings.ordering.enabled && hasFullAccess()) {
                            openPaymentScreen(response, code == "0")
                            return
                        }

                        // The issue the server gave access to joins the library and starts downloading
                        response!!.issues.firstOrNull()?.let {
                            // Only the first returned issue is added. Its title comes from the
                            // catalog and may be null, and the issue is marked selected and queued
                            // for download.
                            issueRepository.addIssue(it, catalog.findIssue(service, state.issuePrefix)?.title, service)
                                .apply { isSelected = true }.downloadController.requestDownload(true)
                        }

                        // Report the opened issue to the custom profiles
                        val issuePrefix = state.issuePrefix
                        // The report code uses the same prefix plus yyyyMMdd form as
                        // OrderState.code. The profiles query is subscribed here with
                        // IssueErrorReporter handling its errors, and it is not added to
                        // disposables.
                        val issueDate = state.issueDate
                        if (issueDate != null) {
                            val issueCode = issuePrefix + SimpleDateFormat("yyyyMMdd", Locale.US).format(issueDate.date)
                            val profileAnalytics = profileProvider.get()
                            val profileIssue = CustomProfileIssue(issueCode, "")
                            val profiles = profileAnalytics.getProfiles(profileIssue)
                            val onProfiles = CancelConsumer(0, IssueDownloadAction(profileIssue))
                            val onError = ProfileErrorConsumer(0, IssueErrorReporter(timber.log.Timber.Forest))
                            profiles.subscribe(io.reactivex.internal.observers.LambdaObserver(onProfiles, onError, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer()))
                        }

                        // Take a pending alert, if one was queued
                        var message: String? = ""
                        // The lock is held only to check for an alert. A snapshot is then copied
                        // under the lock and walked without it, and the chosen entry is removed
                        // under the lock again. Code elsewhere that holds the lock is therefore
                        // never kept waiting while the loop runs.
                        val alertKind = ActivationRequest.Entry.Kind.Alert
                        val requests = ActivationRequest.requests
                        val hasAlert = synchronized(requests) {
                            requests.any { it.kind == alertKind }
                        }
                        if (hasAlert) {
                            val entries = synchronized(requests) { ArrayList(requests) }
                            // Only the first queued alert is taken. If the activity is finishing,
                            // its text is dropped but the entry is still removed and alertShown is
                            // still set.
                            for (entry in entries) {
                                if (ActivationRequest.Entry.Kind.Alert == entry.kind) {
                                    if (!activity.isFinishing) {
                                        message = entry.message
                                    }
                                    synchronized(requests) {
                                        requests.remove(entry)
                                    }
                                    alertShown = true
                                    break
                                }
                            }
                        }

                        var limitedIssue: LocalIssue? = null
                        if (issueDate != null) {
                            limitedIssue = issueRepository.findIssue(issuePrefix, issueDate.date)
                        }
                        // The notice applies only to a limited-access library copy of an issue
                        // whose service is not premium, and only while the limitedPublications
                        // setting is on.
                        if (limitedIssue != null && limitedIssue.isLimitedAccess() && !state.service!!.isPremium &&
                            AppContainer.getInstance().getAppConfiguration().limits.limitedPublications
                        ) {
                            val dateFormat: DateFormat = SimpleDateFormat("MMM dd yyyy HH:mm", Locale.US)
                            // A queued alert and the limited-access notice are joined by a blank
                            // line. For example, "A" becomes "A\n\n" followed by the formatted
                            // notice.
                            if (message != null && message.isNotEmpty()) {
                                message = message + "\n\n"
                            }
                            message = message + String.format(
                                activity.getString(R.string.limited_publications_dialog_message),
                                dateFormat.format(limitedIssue.limitedUntil)
                            )
                            alertShown = true
                        }

                        // With alertShown set but an empty message, which happens when a queued
                        // alert met a finishing activity, neither this dialog nor notifyResult
                        // runs.
                        if (alertShown && message != null && message.isNotEmpty()) {
                            AlertDialog.Builder(activity, R.style.Theme_Pressreader_Info_Dialog_Alert)
                                .setMessage(message)
                                .setCancelable(true)
                                .setOnCancelListener(CancelCallbackListener(this))
                                .setPositiveButton(activity.getString(R.string.btn_ok), AlertOkListener(this))
                                .show()
                        }
                        // Success is reported at once only when no alert is pending. Otherwise the
                        // alert's own listeners take over.
                        if (!alertShown) {
                            notifyResult(true)
                        }
                    }
                }
            } else {
                // A result map without a "result" key counts as a failed retrieval. busy is
                // cleared so the generic error dialog appears.
                val log = timber.log.Timber.Forest
                log.tag("OrderHelper")
                log.e("Unable to retrieve issue " + state.issuePrefix + " " + state.issueDate)
                busy = false
            }
        } else {
            // With no result map at all, the exception's message replaces the default. Without an
            // exception, the failure is only logged and the default message stays.
            if (error != null) {
                errorMessage = error.errorMessage
            } else {
                val log = timber.log.Timber.Forest
                log.tag("OrderHelper")
                log.e("Unable to retrieve issue " + state.issuePrefix + " " + state.issueDate)
            }
            busy = false
        }

        // Branches that left busy set, such as the default success path or an open confirmation,
        // skip this dialog.
        if (!busy && !activity.isFinishing) {
            AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.error_dialog_title))
                .setMessage(errorMessage)
                .setPositiveButton(activity.getString(R.string.btn_ok), DismissAndHideListener(this))
                .show()
        }
    }

    /**
     * StartRequestMapper(0) runs on the io scheduler and CatalogResponseConsumer(0) runs as a side
     * effect on that same thread, because doOnSuccess sits before observeOn. ResultConsumer or
     * ErrorConsumer then gets the outcome on the main thread. Here the progress dialog transformer
     * is applied after observeOn, and busy is not touched.
     */
    fun startRequestAccess() {
        val single = io.reactivex.internal.operators.single.SingleDoOnSuccess(io.reactivex.internal.operators.single.SingleFromCallable(StartRequestMapper(0, this)), CatalogResponseConsumer(0, this))
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .compose(ProgressDialogHolder(activity, R.string.dlg_opening))
        val observer = io.reactivex.internal.observers.ConsumerSingleObserver(ResultConsumer(0, this), ErrorConsumer(0, this))
        single.subscribe(observer)
        disposables.add(observer)
    }

    /**
     * Expects at least twelve characters: a four-character prefix, then yyyyMMdd. A shorter string
     * throws StringIndexOutOfBoundsException and characters after the twelfth are ignored. The
     * default lenient parser rolls over out-of-range fields instead of rejecting them.
     */
    fun setIssue(service: Service?, issue: String) {
        val prefix = issue.substring(0, 4)
        val date = try {
            SimpleDateFormat("yyyyMMdd", Locale.US).parse(issue.substring(4, 12))
        } catch (e: ParseException) {
            timber.log.Timber.e(e)
            throw IllegalArgumentException("Invalid issue format")
        }
        // State is written only after the parse succeeds, so a rejected code leaves the previous
        // issue intact.
        state.issuePrefix = prefix
        state.issueDate = IssueDateInfo(date)
        state.service = service
    }

    /**
     * Picks one of three dialogs. Where ordering is off, or it is on but billing lists no products
     * for a full-access account that may pay, authorization prompts to subscribe or opens payment.
     * Otherwise hotspot mode explains the hotspot state, and the remaining case is the generic
     * authorization dialog.
     */
    fun showAuthorizationDialog(response: GetIssuesResponse?) {
        if (activity.isFinishing) return

        // One flag shared by the listeners of the dialog built in this call.
        val activated = MutableRef(false)

        // The configured edition name is used when present. When that string is empty, the current
        // service's name takes its place.
        var serviceName = activity.getString(R.string.smart_edition_name)
        if (serviceName.isEmpty()) {
            val service = state.service
            if (service != null) {
                serviceName = service.getName()
            }
        }

        val hasOrderingService = settings.ordering.enabled
        val featureFlags = settings.features
        val accountInfo = settings.account

        // If authorization is disabled here, busy is still cleared and the method goes on to the
        // hotspot and default dialogs below.
        if (!hasOrderingService || (accountInfo.paymentsAllowed && hasFullAccess() && settings.billing.products.isEmpty())) {
            busy = false

            if (featureFlags.authorizationEnabled) {
                if (settings.subscription.enabled && state.service!!.isAnonymous()) {
                    // response must be non-null for the subscription prompt, which is tracked
                    // before the dialog is shown.
                    analyticsTracker?.trackSubscriptionPrompt(response!!.getProductId())
                    AlertDialog.Builder(activity)
                        .setTitle(Html.fromHtml(activity.getString(R.string.subscribe_to_service_title, serviceName)))
                        .setMessage(Html.fromHtml(activity.getString(R.string.subscribe_to_service_description, serviceName)))
                        .setPositiveButton(R.string.subscribe, SubscribeListener(this, response))
                        .setNegativeButton(R.string.sign_in, SignInListener(this))
                        .setCancelable(true)
                        .setOnCancelListener(SubscribeCancelListener(this))
                        .show()
                } else {
                    openPaymentScreen(response, false)
                }
                return
            }
        }

        // Hotspot check
        if (accountInfo.hotspotMode) {
            // Being inside a known hotspot zone gets a cancellable dialog that can open the map.
            // An unknown location, or one outside every zone, gets a non-cancellable expiry
            // notice.
            val location = hotspotManager.getCurrentLocation()
            val builder: AlertDialog.Builder
            if (location != null && hotspotManager.zones.isInside(location)) {
                builder = AlertDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.account_status))
                    .setMessage(activity.getString(R.string.hotspot_not_available_dialog))
                    .setCancelable(true)
                    .setOnCancelListener(DialogCancelListener(0, this, activated))
                    .setPositiveButton(activity.getString(R.string.hotspot_see_map), RouterDialogClickListener(this, activated))
            } else {
                builder = AlertDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.account_status))
                    .setMessage(activity.getString(R.string.hotspot_expired_message))
                    .setCancelable(false)
                    .setPositiveButton(activity.getString(R.string.btn_ok), HotspotExpiredListener())
            }
            if (!activity.isFinishing) {
                builder.show()
            }
            return
        }

        // Default: authorization dialog
        val builder = AlertDialog.Builder(activity)
            .setTitle(activity.getString(R.string.account_status))
            .setMessage(Html.fromHtml(activity.getString(R.string.authorization_text, serviceName)))
            .setCancelable(true)
            .setOnCancelListener(DismissAndCloseCancelListener(this, activated))
        // An anonymous service gets sign-in, plus sign-up unless it is disabled, and a signed-in
        // one gets OK. Without authorization, only a non-full version offers the install button;
        // otherwise just cancel is offered.
        if (featureFlags.authorizationEnabled) {
            if (state.service!!.isAnonymous()) {
                builder.setPositiveButton(R.string.sing_in, SignInClickListener(this, activated, response))
                if (!accountInfo.signUpDisabled) {
                    builder.setNegativeButton(R.string.sign_up, SignUpClickListener(this, activated, response))
                }
            } else {
                builder.setPositiveButton(R.string.btn_ok, ConfirmOnceClickListener(this, activated))
            }
        } else if (!featureFlags.fullVersion) {
            builder.setPositiveButton(R.string.install_fullversion, DialogClickHandler(0, this))
            builder.setNegativeButton(R.string.btn_cancel, DismissAndCloseListener(this, activated))
        } else {
            builder.setNegativeButton(R.string.btn_cancel, DismissAndCloseClickListener(this, activated))
        }
        if (!activity.isFinishing) {
            builder.show()
        }
    }

    /**
     * Only a signed-in service can confirm a purchase. A null or anonymous service is sent to the
     * authorization dialog instead. The confirmation cannot be cancelled, so it closes only
     * through its two buttons.
     */
    fun showPurchaseConfirmation(message: String, response: GetIssuesResponse?) {
        val service = state.service
        if (service != null && !service.isAnonymous()) {
            val activated = MutableRef(false)

            if (!activity.isFinishing) {
                AlertDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.confirmation))
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton(activity.getString(R.string.btn_confirm), ConfirmPurchaseListener(this, activated))
                    .setNegativeButton(activity.getString(R.string.btn_cancel), FlaggedCancelListener(this, activated))
                    .show()
            }
            return
        }
        showAuthorizationDialog(response)
    }

    /**
     * Each call subscribes ConsumerDispatch(0) to ServiceIssue events on the main thread and keeps
     * that subscription in disposables. boolean must be non-null, because it is unwrapped with !!.
     */
    fun openPaymentScreen(response: GetIssuesResponse?, boolean: Boolean?) {
        val subscription = EventBus.instance
            .listen(ServiceIssue::class.java)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(ConsumerDispatch(0, this))
        disposables.add(subscription)

        // Build arguments
        val args = Bundle().apply {
            putParcelable("get_issues_result", response)
            putBoolean("is_long", isLong)
            putParcelable("newspaper_info", newspaperInfo)
            putBoolean("process_after_sign_in", processAfterSignIn)
            putBoolean("show_single_issue_as_latest", showSingleIssueAsLatest)
            putBoolean("not_allow_buying_single_issue", boolean!!)
            // The premium confirmation is true only when all three flags are false and ordering is
            // off. Setting any one flag makes it false.
            val showPremiumConfirmation = (!hasNewspaperFlag && !hasThirdFlag && !hasOtherFlag && !settings.ordering.enabled)
            putBoolean("PaymentViewModelPremiumConfirmationKey", showPremiumConfirmation)
        }

        // The route's fragment is opened through NavigationController with the bundle built above.
        val fragment = NavigationController.Routes.getRouterFragment(activity)
        fragmentManager.openFragment(fragment, args)
    }

    /** The payment screen again over the same answer (an order dialog's reload button). */
    fun reloadIssues(response: GetIssuesResponse?, notAllowBuyingSingleIssue: Boolean?) =
        openPaymentScreen(response, notAllowBuyingSingleIssue)

    /**
     * The field is cleared after the call returns, so a callback that registers a new
     * resultCallback from inside onResult has it wiped.
     */
    fun notifyResult(result: Boolean) {
        val callback = resultCallback
        if (callback != null) {
            callback.onResult(result)
            resultCallback = null
        }
    }

    /**
     * These helpers read everything through AppContainer and write only into the state and
     * candidates they are given.
     */
    companion object {
        /** selectService under the service resolver's name; selectedService may come untyped from a catalog list. */
        @JvmStatic
        fun fillState(issue: CatalogIssue, selectedService: Any?, candidates: AbstractList<Service>, state: OrderState) =
            selectService(issue, selectedService as Service?, candidates, state)

        /**
         * Loads every service whose newspapers row has the issue's cid. The explicitly selected
         * service wins if it is usable. Otherwise the preferred service is taken, then the first
         * that meets the minimum level, then a default service, then the last leftover, then the
         * first candidate.
         */
        @JvmStatic
        fun selectService(
            issue: CatalogIssue,
            selectedService: Service?,
            candidates: AbstractList<Service>,
            state: OrderState
        ) {
            val databaseManager = AppContainer.getInstance().getCacheManager()
            val services = LinkedList<Service>()
            val db = AppContainer.getInstance().databaseHelper.getDatabase()
            // The cid is bound as a string argument to the "cid=?" selection.
            val cursor = QueryHelper.query(db, "newspapers", null, "cid=?", arrayOf(issue.cid.toString()), null)
            if (cursor != null) {
                try {
                    val columnIndex = cursor.getColumnIndex("service_id")
                    while (cursor.moveToNext()) {
                        // Ids that the service manager cannot resolve are skipped silently.
                        val found = databaseManager.serviceManager.findById(cursor.getLong(columnIndex))
                        if (found != null) {
                            services.add(found)
                        }
                    }
                } finally {
                    cursor.close()
                }
            }

            // With no matching rows, both state and candidates are left untouched.
            if (services.isEmpty()) return

            // The explicitly selected service wins when it carries the publication
            for (service in services) {
                // The match is by identity, not equality, and the selected service must also be
                // available and enabled.
                if (service !== selectedService || !AppContainer.getInstance().getServiceManager().isAvailable(service) || !service.isEnabled) continue
                // A service without stored info gets one built by ServiceInfoFactory. A service
                // for which neither exists is skipped.
                val info = service.serviceInfo ?: ServiceInfoFactory.create(service)
                if (info != null) {
                    candidates.add(service)
                    state.service = service
                    state.issueInfo = info
                    break
                }
            }

            // This also returns early when state.service was already set before the call.
            if (state.service != null) return

            // Preferred by ID from settings
            val preferredId = AppContainer.getInstance().getUserPreferences().prefs
                .getLong("Order-PreferService-" + state.issuePrefix, -1L)

            var defaultService: Service? = null
            var fallbackService: Service? = null

            for (service in services) {
                if (!AppContainer.getInstance().getServiceManager().isAvailable(service) || !service.isEnabled) continue
                val info = service.serviceInfo ?: ServiceInfoFactory.create(service)
                if (info == null) continue

                // Every available, enabled service that has info becomes a candidate, whichever
                // role it plays below.
                candidates.add(service)

                // The preferred id is assigned without checking state.service, so it overrides an
                // earlier level pick. For example, with services [A above the minimum, B
                // preferred], A is chosen first and B then replaces it.
                if (preferredId > 0L && preferredId == service.id) {
                    state.service = service
                    state.issueInfo = info
                    continue
                }

                // The last default service seen wins. A default service is never picked by level
                // in this loop.
                if (service.isDefault) {
                    defaultService = service
                    continue
                }

                // Only the first non-default service meeting the catalog's minimum level is taken.
                // Later ones that qualify fall to fallbackService.
                if (info.level >= AppContainer.getInstance().getAppConfiguration().catalog.minimumLevel && state.service == null) {
                    state.service = service
                    state.issueInfo = info
                    continue
                }

                // Ends up holding the last service not taken by any rule above.
                fallbackService = service
            }

            // A default service is used if a hotspot session is active or its level qualifies. Its
            // serviceInfo must then be non-null. Next comes the fallback, then the first
            // candidate, which may be one the caller put in the list before this call.
            if (state.service == null) {
                if (defaultService != null && (AppContainer.getInstance().getHotspotController().session.isActive() ||
                            defaultService.serviceInfo!!.level >= AppContainer.getInstance().getAppConfiguration().catalog.minimumLevel)
                ) {
                    state.service = defaultService
                    state.issueInfo = defaultService.serviceInfo
                } else if (fallbackService != null) {
                    state.service = fallbackService
                    state.issueInfo = fallbackService.serviceInfo
                } else if (candidates.size > 0) {
                    state.service = candidates[0]
                    state.issueInfo = candidates[0].serviceInfo
                }
            }
        }
    }

    // Data interfaces
    interface OrderTag {}

    /**
     * Receives the final outcome once, through notifyResult.
     */
    interface ResultCallback {
        fun onResult(result: Boolean)
    }

    /**
     * The event type openPaymentScreen listens for on the EventBus. Its events are handled by
     * ConsumerDispatch.
     */
    class ServiceIssue(val service: Service?, val code: String?)

    interface ResponseListener {
        fun onSuccess(issueRequest: GetIssuesResponse)
        fun onFailure(issueRequest: GetIssuesResponse)
    }

}
