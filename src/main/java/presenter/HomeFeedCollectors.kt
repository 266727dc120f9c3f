package presenter

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.evsanor.pressreader.android.flow.homefeed.HomeFeedFragment
import com.evsanor.pressreader.android.flow.homefeed.HomeFeedViewModel
import com.hola.ipad.stdviewer.R
import kotlinx.coroutines.flow.Flow
import model.Article

/**
 * Follows the home feed's articles while the owner is started: the empty-data placeholder shows
 * when a load ended with no article, and hides again once articles come.
 */
suspend fun Flow<List<Article>>.collectArticles(owner: LifecycleOwner, fragment: HomeFeedFragment) {
    owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        collect { articles ->
            fragment.view?.findViewById<View>(R.id.tv_empty_data_placeholder)?.visibility =
                if (articles.isEmpty()) View.VISIBLE else View.GONE
        }
    }
}

/**
 * Follows the home feed presenter's state while the owner is started: a reload request scrolls the
 * list to its top and loads the feed again.
 */
suspend fun Flow<PresenterState>.collectState(owner: LifecycleOwner, fragment: HomeFeedFragment) {
    owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        collect { state ->
            if (state is HomeFeedViewModel.HomeFeedState && state.reload) {
                fragment.recyclerView?.scrollToPosition(0)
                fragment.adapter.reload(true)
            }
        }
    }
}
