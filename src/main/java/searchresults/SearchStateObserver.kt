package searchresults

import androidx.lifecycle.Observer
import app.dialogs.Resource
import app.dialogs.dataOrNull
import app.ui.LoadingStateUtils
import com.evsanor.pressreader.android.publications.model.ArticlesSearchResult
import com.evsanor.pressreader.android.publications.view.SearchResultsAllStatusView
import com.evsanor.pressreader.android.publications.view.SearchResultsArticlesView
import com.hola.ipad.stdviewer.R

/**
 * Shows the article search's state over the Articles page: searching, an error with its retry, or
 * "nothing found" for an answer without articles; hidden once articles show.
 */
class SearchStateObserver(private val view: SearchResultsArticlesView) : Observer<Resource<*>> {

    override fun onChanged(value: Resource<*>) {
        val statusView = view.findViewById<SearchResultsAllStatusView>(R.id.search_results_articles_loading_status_view)
        val found = value.dataOrNull() as? ArticlesSearchResult
        if (value is Resource.Success<*> && found != null && found.items.isNullOrEmpty()) {
            statusView.showEmpty(view.context.getString(R.string.no_articles_found), false)
        } else {
            LoadingStateUtils.showLoadingState(value, statusView, view.context.getString(R.string.searching))
        }
    }
}
