package presenter

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.evsanor.pressreader.android.flow.homefeed.HomeFeedFragment

/**
 * The home feed was pulled down: loads it again from its top and stops the refresh spinner when
 * that load has laid out its rows (then the feed's own after-load task runs as before).
 */
class FeedRefreshListener(
    private val refreshLayout: SwipeRefreshLayout,
    private val fragment: HomeFeedFragment
) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        val adapter = fragment.adapter
        val afterLoad = adapter.postReloadTask
        adapter.postReloadTask = Runnable {
            refreshLayout.isRefreshing = false
            adapter.postReloadTask = afterLoad
            afterLoad?.run()
        }
        adapter.reload(true)
    }
}
