/*
 * Recomputes the articles output of a SearchViewModel from its publications and articles sources,
 * ignoring its argument. Loading is posted until either source holds a ready value; after that, a
 * publications error, an empty article result or success is posted.
 */
package app.publications

import app.dialogs.Resource
import app.dialogs.isError
import app.dialogs.isLoading
import app.dialogs.isSuccess
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.publications.model.ArticlesSearchResult

class ArticleSearchFunction(private val viewModel: SearchViewModel) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        val publications = viewModel.publicationsSource.getValue()
        val articles = viewModel.articlesSource.getValue()
        val target = viewModel._articlesOutput
        // A source is ready when it is non-idle and either not loading or loading with data kept.
        // Example: publications Idle and articles Loading with null data make both sides false, so
        // Loading is posted.
        if ((publications is Resource<*> && (
                    publications !is Resource.Idle
                            && (!isLoading(publications) || publications.getData() != null)))
            || (articles is Resource<*> && (
                    articles !is Resource.Idle
                            && (!isLoading(articles) || articles.getData() != null)))
        ) {
            when {
                // The error test runs first, so a publications error wins over the empty-result
                // check.
                publications is Resource<*> && isError(publications) -> {
                    val message = (publications as Resource.Error<*>).message
                    target.setValue(Resource.Error(message, false))
                }

                (if (publications is Resource<*> && isSuccess(publications))
                    publications.getData() as ArticlesSearchResult?
                else null)?.items?.isEmpty() == true -> {
                    // Only an empty item list reaches this branch; a null result or null items
                    // give null, which is not true, so they fall through to success.
                    val errorMessageFmt =
                        viewModel.resourcesManager.getString(R.string.error_searching)
                    val emptyResultsMessage = errorMessageFmt.format(viewModel.searchRepository.query)
                    target.setValue(Resource.Error(emptyResultsMessage, false))
                }

                else -> target.setValue(Resource.Success(true, false))
            }
        } else {
            target.setValue(Resource.Loading(null))
        }
    }
}
