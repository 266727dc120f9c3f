/*
 * Error callback for an article search: if the search it was made for is still shown, it replaces
 * that loading state with an error carrying the server-contact message and the flag true.
 */
package app.search3

import app.di2.AppContainer
import app.dialogs.Resource
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.publications.model.ArticlesSearchResult

class ArticlesErrorLambda(
    val owner: PublicationsSearchViewModel,
    val request: Resource.Loading<ArticlesSearchResult>
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        // Acts only when articlesLiveData.getValue() still equals this request, otherwise the error is
        // dropped.
        if (owner.articlesLiveData.getValue() == request) {
            // The text is read through the app-wide context held by AppContainer.
            val string = AppContainer.getInstance().appContext.getString(
                R.string.error_contacting_server
            )
            owner.articlesLiveData.setValue(Resource.Error(string, true))
        }
    }
}
