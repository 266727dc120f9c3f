/*
 * Reports a failed article search as a server-contact error, but only while the search is still
 * current.
 */
package app.search3

import app.dialogs.Resource
import app.di2.AppContainer
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.publications.model.ArticlesSearchResult

class SearchErrorHandler(private val owner: PublicationsSearchViewModel, private val expectedResult: Resource.Loading<ArticlesSearchResult>?) : Function1<Throwable, Unit> {
    override fun invoke(p1: Throwable) {
        // The error replaces the value only if the live data still equals the Loading value
        // captured for this search, so a newer search is not overwritten.
        if (owner.articlesLiveData.getValue() == expectedResult) {
            owner.articlesLiveData.setValue(Resource.Error(AppContainer.getInstance().appContext.getString(R.string.error_contacting_server), true))
        }
    }
}
