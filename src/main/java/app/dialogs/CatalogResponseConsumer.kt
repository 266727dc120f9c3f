/*
 * Routes an RxJava result to one of three actions picked by flag at construction, casting the
 * stored target any to the type that flag expects. Flag 0 may post a ServiceChangedEvent for an
 * OrderHelper's request. Flag 1 saves the latest issue dates into a Catalog. Any other flag hands
 * the value to a stored lambda. A target or value of the wrong type for its flag fails at the
 * cast.
 */
package app.dialogs

import app.dialogs.SubscriptionStatus as PaymentProtectionInfo
import app.search.Catalog
import bus.EventBus
import com.google.android.gms.internal.ads.kr_2
import com.evsanor.pressreader.android.core.GetIssuesResponse
import com.evsanor.pressreader.android.core.Service
import io.reactivex.functions.Consumer
import events.ServiceChangedEvent
import java.util.Date

class CatalogResponseConsumer constructor(val flag: Int, val any: Any) :
    Consumer<Any> {

    override fun accept(p0: Any?) {

        when (flag) {
            0 -> {
                val orderHelper = any as OrderHelper
                val response: GetIssuesResponse = p0 as GetIssuesResponse
                // Nothing happens without a session, because the event further down depends on
                // matching the session token.
                if (orderHelper.session != null) {
                    val requestInfo = orderHelper.state
                    var serviceStatus: ServiceStatus? = null
                    // When no service was chosen yet, one is preselected only if the issue found
                    // by issuePrefix offers exactly one service. Otherwise null is passed,
                    // together with an empty list.
                    if (requestInfo.service == null) {
                        val issue = orderHelper.database.findIssue(null, requestInfo.issuePrefix)
                        val service = if (issue.services.size == 1) {
                            issue.services[0] as Service
                        } else {
                            null
                        }
                        OrderHelper.selectService(issue, service, ArrayList(), requestInfo)
                    }
                    val currentService: Service? = kr_2.a()
                    if (currentService != null) {
                        // The subject's latest value is read right away. A missing cache, map
                        // entry or subject leaves serviceStatus null, and then no event is posted.
                        val subject = orderHelper.libraryCache?.statusSubjects?.get(currentService) as io.reactivex.subjects.BehaviorSubject<*>?
                        if (subject != null) {
                            serviceStatus = subject.value as ServiceStatus?
                        }
                    }
                    if (serviceStatus != null) {
                        val info = serviceStatus.getSubscriptionStatus() as PaymentProtectionInfo?
                        if (info != null) {
                            val token = info.token
                            // Only notify when the status belongs to the current session
                            if (token != null && token == orderHelper.session?.token) {
                                EventBus.instance.post(ServiceChangedEvent(requestInfo.service))
                            }
                        }
                    }
                }
            }
            1 -> {
                val catalog = any as Catalog
                @Suppress("UNCHECKED_CAST")
                val response = p0 as List<com.evsanor.pressreader.android.core.catalog.CatalogIssue>
                catalog.saveLatestIssueDates(response)
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val function = any as (Any?) -> Unit
                function(p0)
            }
        }
    }
}
