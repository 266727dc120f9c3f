package oemorder

import app.di2.AppContainer
import app.mylibrary.IssueLoader
import app.mylibrary.MyLibraryOpener
import app.newspaper.listeners.HostActivity
import base.BaseActivity
import java.util.Date

/** Reaches the order screen's activity for its view model: the activity's order and the reader. */
class OemOrderListener(val activity: BaseActivity, private val viewModel: OemOrderViewModel) {

    /** The activity's order of an issue (the library's loader over the app's OrderHelper). */
    fun createLoader(): IssueLoader = AppContainer.getInstance().createNavigation(activity as HostActivity)

    /** Opens the library's copy of the issue in the reader. */
    fun openIssue(cid: String, date: Date) = MyLibraryOpener.openIssueByDate(activity as HostActivity, cid, date)
}
