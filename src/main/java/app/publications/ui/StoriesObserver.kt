package app.publications.ui

import androidx.lifecycle.Observer
import app.dialogs.Resource
import com.evsanor.pressreader.android.publications.adapter.SearchResultsArticlesAdapter

/**
 * The all-results list's stories header follows the article search: searched (or searching), the
 * header shows above the articles; idle, the articles go and the header with them.
 */
class StoriesObserver(private val adapter: SearchResultsArticlesAdapter) : Observer<Resource<*>> {

    override fun onChanged(value: Resource<*>) {
        if (value is Resource.Idle<*>) {
            adapter.refreshArticles(false)
        } else {
            val start = adapter.mData.size
            if (adapter.addHeaderItem() > 0) {
                adapter.notifyItemInserted(start)
            }
        }
    }
}
