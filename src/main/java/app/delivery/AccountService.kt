package app.delivery

import app.api.ActivationRequest
import app.api.LatestIssueInfoTask
import app.library.CleanupManager
import app.library.MyLibraryItem
import app.search.ActionItem
import app.subscription.AutoDeliverySubscription
import app.subscriptions.SubscriptionListener
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.CatalogIssue
import io.reactivex.Single
import java.text.SimpleDateFormat
import java.util.Locale

/** The auto-delivery sync of the background delivery (DQSyncWorker). */
object AccountService {
    /** A sync over all services is running; a second pass waits for the next run. */
    @JvmStatic
    @Volatile
    var syncRunning = false

    /**
     * The newest issue of each auto-delivery order of service (get-subscriptions,
     * get-latest-issue-info) is asked for (request-access); an issue the server gives access to
     * (result 0) joins the library (added), one already there goes to kept. A failing request is logged.
     */
    @JvmStatic
    fun syncService(manager: CleanupManager, service: Service, added: ArrayList<MyLibraryItem>, kept: ArrayList<MyLibraryItem>, notify: Boolean) {
        try {
            val orders = ArrayList<AutoDeliverySubscription>()
            val request = ActivationRequest("get-subscriptions", false)
            request.body = "<subscription-type>All</subscription-type>"
            request.root.getChild("subscription").setStartElementListener(SubscriptionListener(service, orders))
            request.executeWithTimeouts(3000, 30000, service, null)
            for (order in orders) try {
                val issue = CatalogIssue().apply { cid = order.cid }
                @Suppress("UNCHECKED_CAST")
                val latest = (ActionItem().apply(LatestIssueInfoTask(service, listOf(issue)).call() ?: Any()) as Single<List<CatalogIssue>>)
                    .blockingGet().firstOrNull()?.issueDate ?: continue
                val access = ActivationRequest("request-access", true)
                access.cacheable = false
                access.body = "<CID>" + order.cid + "</CID><IssueDate>" + SimpleDateFormat("yyyyMMdd", Locale.US).format(latest) + "</IssueDate>"
                access.execute(service, null)
                // result 0: access given; any other answer (payment needed...) names the issue without giving it
                if (access.result?.findChild("result")?.getAttribute("result") != "0") continue
                access.result?.findChild("issues")?.children?.mapNotNull { it.getAttribute("id") }?.forEach { id ->
                    val item = manager.findById(id)
                    if (item != null) kept.add(item) else added.add(manager.addIssue(id, order.title, service))
                }
            } catch (e: Exception) {
                timber.log.Timber.e(e)
            }
        } catch (e: Exception) {
            timber.log.Timber.e(e)
        }
    }
}
