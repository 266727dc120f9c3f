/*
 * Fills the calendar with the dates of a successfully loaded issue list, marks the current issue's
 * date, then redraws it; other resource states leave the calendar untouched.
 */
package library.issues

import com.evsanor.pressreader.android.core.catalog.CatalogIssue
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo
import com.evsanor.pressreader.android.view.CalendarView
import app.dialogs.Resource

class CalendarUpdateFunction(val issueViewModel: IssueDetailsViewModel, val calendarView: CalendarView): (Resource<*>) -> Unit {
    override fun invoke(resource: Resource<*>) {
        val issues = if (resource is Resource.Success) {
            (resource.data as Iterable<CatalogIssue>).map { issue -> IssueDateInfo(issue) }
        } else return

        calendarView.setData(issueViewModel.result.issue.date, issues, "", false)
        calendarView.refresh()
    }

}
