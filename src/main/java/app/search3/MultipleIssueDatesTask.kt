/*
 * Fetches issue dates for several publications at once through a blocking
 * "get-multiple-issue-dates" request. The dates are collected by parse listeners on each date
 * element, then sorted newest first and returned without filtering. Both skip and page size allow
 * the caller to page through the results.
 */
package app.search3

import android.text.TextUtils
import app.api.ActivationRequest
import app.api.IssueDateDescendingComparator
import app.api.IssueDateInfoParser
import app.dialogs.MutableRef
import app.library.ElementTextListener
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo
import com.evsanor.pressreader.android.publications.model.Section
import kotlin.jvm.internal.Ref
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.concurrent.Callable

class MultipleIssueDatesTask(val cids: List<String>, val endDate: Ref.ObjectRef<Date?>, val withPageLimit: Boolean, val owner: LatestIssuesRepository, val skip: Int, val key: Pair<Service, String>) : Callable<List<IssueDateInfo>> {
    override fun call(): List<IssueDateInfo> {
        val endDate = endDate.element
        val pageSize = if (withPageLimit) owner.pageSize else 0
        val service = key.first
        // CIDs are joined with commas, so a list of "1" and "2" gives "<CIDs>1,2</CIDs>".
        var request = "<CIDs>" + TextUtils.join(",", cids) + "</CIDs>"
        // The end date is sent only together with a page size. With withPageLimit false, or a page
        // size of 0, neither element is written.
        if (pageSize > 0) {
            if (endDate != null) {
                request += "<end-date>" + SimpleDateFormat("yyyy-MM-dd", Locale.US).format(endDate) + "</end-date>"
            }
            request += "<page-size>$pageSize</page-size>"
        }
        // Skip is always sent, including 0 for the first page.
        request += "<skip>$skip</skip>"
        val dateInfo = arrayListOf<IssueDateInfo>()
        val ref = MutableRef<IssueDateInfo>()
        val activationRequest = ActivationRequest("get-multiple-issue-dates", false)
        activationRequest.body = request

        val dateElement = activationRequest.root.getChild("date")
        // Each date element starts a new IssueDateInfo that is added to dateInfo. The text
        // listener then completes that item through the shared ref.
        dateElement.setStartElementListener(IssueDateInfoParser(ref, dateInfo))
        dateElement.setEndTextElementListener(ElementTextListener(ref, 1))
        activationRequest.execute(service, null)

        Collections.sort(dateInfo, IssueDateDescendingComparator())

        return dateInfo
    }
}
