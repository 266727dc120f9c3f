/*
 * Fetches issue dates for one publication through a blocking "get-issue-dates" request, meant to
 * run off the caller's thread as a Callable. It builds an XML-like request body, attaches parse
 * listeners to each returned date element, executes the request, then sorts the collected dates.
 * The result can be cut off at an optional end date.
 */
package app.search3

import app.api.ActivationRequest
import app.api.IssueDateInfoComparator
import app.api.IssueDateInfoCollector
import app.dialogs.MutableRef
import app.library.ElementTextListener as IssueDateTextListener
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo
import com.evsanor.pressreader.android.publications.model.Section
import kotlin.jvm.internal.Ref
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.concurrent.Callable

class IssueDatesTask(val cids: List<String>, val key: Pair<Service, String>, val withPageLimit: Boolean, val owner: LatestIssuesRepository, val endDate: Ref.ObjectRef<Date?>) : Callable<List<IssueDateInfo>> {
    override fun call(): List<IssueDateInfo> {
        // Only the first CID is requested. An empty list makes first() throw, and the call fails.
        val cid = cids.first()
        val service = key.first
        // A page size of 0 switches the limit element off, so the server decides how many dates
        // come back.
        val pageSize = if (withPageLimit) owner.pageSize else 0
        val endDate = endDate.element
        // For example, CID 123 with a page size of 20 and no end date gives
        // "<CID>123</CID><format>simple</format><limit>20</limit>".
        var request = ("<CID>$cid</CID>")
        if (endDate != null) {
            request += "<end-date>" + SimpleDateFormat("yyyy-MM-dd", Locale.US).format(endDate) + "</end-date>"
        }
        request += "<format>simple</format>"

        if (pageSize > 0) {
            request += "<limit>$pageSize</limit>"
        }
        val dateInfo = arrayListOf<IssueDateInfo>()
        val ref = MutableRef<IssueDateInfo>()
        val activationRequest = ActivationRequest("get-issue-dates", false)
        activationRequest.body = request

        val dateElement = activationRequest.root.getChild("date")
        // Each date element starts a new IssueDateInfo, which goes into dateInfo and into ref. The
        // end-text listener then fills in that same item through ref.
        dateElement.setStartElementListener(IssueDateInfoCollector(ref, dateInfo))
        dateElement.setEndTextElementListener(IssueDateTextListener(ref, 1))
        activationRequest.execute(service, null)

        // dateInfo is filled only while execute runs, so sorting has to come after it.
        Collections.sort(dateInfo, IssueDateInfoComparator())

        // Drop issues published after the requested end date
        return when (endDate) {
            // With no end date, the sorted list is returned unchanged. An issue dated exactly on
            // the end date is kept, because only after() removes items.
            null -> dateInfo
            else -> dateInfo.filter { !it.date.after(endDate) }
        }
    }
}
