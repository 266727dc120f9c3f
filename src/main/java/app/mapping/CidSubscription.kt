package app.mapping

import app.search3.LatestIssuesRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * The latest-issues loading of one title (cid) through a pager. subscriptions are the running
 * loads; pendingSubscriptions those queued until the first page arrived. Both are cleared when the
 * title is left.
 */
class CidSubscription(val cid: String, val pager: LatestIssuesRepository) {
    val subscriptions = CompositeDisposable()
    val pendingSubscriptions = ArrayList<Disposable>()
}
