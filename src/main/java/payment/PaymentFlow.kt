package payment

import app.di2.AppContainer
import app.mylibrary.IssueLoader
import app.newspaper.listeners.HostActivity
import com.evsanor.pressreader.android.core.Service
import java.util.Date

/** The account service named serviceName, or null when none is known under that name. */
private fun findService(serviceName: String?): Service? =
    AppContainer.getInstance().getAccountManager().getServices().firstOrNull { it.name == serviceName }

/** Points loader at the issue cid of date on the named service and opens it. */
private fun openIssue(loader: IssueLoader, cid: String, date: Date?, serviceName: String?, fullIssue: Boolean) {
    loader.issueCode = cid
    loader.issueDate = date
    loader.service = findService(serviceName)
    loader.fullIssue = fullIssue
    loader.openIssue()
}

/** A free issue opens whole in the reader of activity. */
fun openFromFreeIssue(state: PaymentState.OpenFreeIssue, activity: HostActivity) {
    openIssue(AppContainer.getInstance().createNavigation(activity), state.cid, state.date, state.serviceName, true)
}

/** The issue just granted opens in the reader of activity. */
fun openFromNewspaper(state: PaymentState.OpenNewspaper, activity: HostActivity) {
    openIssue(AppContainer.getInstance().createNavigation(activity), state.cid, state.date, state.serviceName, true)
}

/** Hands the order of state to loader, which asks the server for the issue and reports through its callbacks. */
fun fillOrderHelper(state: PaymentState.PlaceOrder, loader: IssueLoader) {
    openIssue(loader, state.cid, state.date, state.serviceName, false)
}
