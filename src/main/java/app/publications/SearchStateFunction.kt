/*
 * Recomputes the publications output of a SearchViewModel from its publications and articles
 * sources, ignoring its argument. Loading is posted until either source holds a ready value. After
 * that the articles source decides: an error gives an Error with its message, a success without
 * newspapers gives an error_searching message with the query, and anything else gives Success.
 */
package app.publications

import app.dialogs.Resource
import app.dialogs.isError
import app.dialogs.isLoading
import app.dialogs.isSuccess
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult

class SearchStateFunction(private val viewModel: SearchViewModel) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        val publications = viewModel.publicationsSource.getValue()
        val articles = viewModel.articlesSource.getValue()
        val target = viewModel._publicationsOutput
        // This is the readiness test used for article search: a Loading that still carries data
        // counts as ready, so the output is not reset to Loading.
        if ((publications is Resource<*> && (
                    publications !is Resource.Idle
                            && (!isLoading(publications) || publications.getData() != null)))
            || (articles is Resource<*> && (
                    articles !is Resource.Idle
                            && (!isLoading(articles) || articles.getData() != null)))
        ) {
            when {
                articles is Resource<*> && isError(articles) -> {
                    val errorMessage = (articles as Resource.Error<*>).message
                    // A blank server message is replaced by the generic one.
                    val message = if (errorMessage.trim().isEmpty()) {
                        viewModel.resourcesManager.getString(R.string.error_contacting_server)
                    } else {
                        errorMessage
                    }
                    target.setValue(Resource.Error(message, false))
                }

                articles is Resource<*> && isSuccess(articles) -> {
                    val realData = (articles.getData() as PublicationsSearchResult?)
                    // A null result, null newspapers, null data and an empty list all count as
                    // empty, the first three through the elvis default of true.
                    val noData = realData?.newspapers?.getData()?.isEmpty() ?: true
                    if (noData) {
                        val errorMessageFmt =
                            viewModel.resourcesManager.getString(R.string.error_searching)
                        val emptyResultsMessage = errorMessageFmt.format(viewModel.searchRepository.query)
                        target.setValue(Resource.Error(emptyResultsMessage, false))
                    } else {
                        target.setValue(Resource.Success(true, false))
                    }
                }

                else -> target.setValue(Resource.Success(true, false))
            }
        } else {
            target.setValue(Resource.Loading(null))
        }
    }
}
