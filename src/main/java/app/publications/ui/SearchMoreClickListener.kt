/*
 * A tap applies the view model's pending query; nothing happens once the adapter's weak view model
 * reference is cleared.
 */
package app.publications.ui

import android.view.View
import com.evsanor.pressreader.android.publications.adapter.SearchResultsArticlesAdapter

class SearchMoreClickListener(val adapter: SearchResultsArticlesAdapter): View.OnClickListener {

    override fun onClick(v: View?) {
        adapter.viewModelRef.get()?.applyPendingQuery()
    }
}
