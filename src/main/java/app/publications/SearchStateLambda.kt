/*
 * Derives one overall search state from the articles, publications, secondary and tertiary results
 * and writes it to searchState; the argument is ignored. Checks run in a fixed order, and the
 * first match sets the state and returns: loading, articles failure, server error, no results for
 * unusable articles, no results for a current articles search, network error, and otherwise
 * success.
 */
package app.publications

import com.hola.ipad.stdviewer.R
import app.dialogs.Resource
import app.dialogs.data
import app.dialogs.dataOrNull
import app.dialogs.isError
import app.dialogs.isSuccess
import com.evsanor.pressreader.android.publications.model.ArticlesSearchResult
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult

/**
 * Helper class to observe search state
 */
class SearchStateLambda(
    private val publicationsSearchViewModel: SearchViewModel,
) : (Any?) -> Unit {

    // Based on different resource state we need to set final state
    override fun invoke(p1: Any?) {
        val articles = publicationsSearchViewModel.articlesResult.value as Resource<*>?
        val publications = publicationsSearchViewModel.publicationsResult.value as Resource<*>?
        val secondary = publicationsSearchViewModel.secondaryResults.value
        val tertiary = publicationsSearchViewModel.tertiaryResults.value

        // In every condition below, a disabled extra source counts as satisfied, so with both
        // disabled only articles and publications decide.
        val isArticlesSearch = SearchViewModel.isNullOrLoading(articles)
        if (isArticlesSearch && SearchViewModel.isNullOrLoading(publications) &&
            (!publicationsSearchViewModel.secondaryEnabled || SearchViewModel.isNullOrLoading(secondary)) &&
            (!publicationsSearchViewModel.tertiaryEnabled || SearchViewModel.isNullOrLoading(tertiary))
        ) {

            // Loading is reported only while every participating source passes isNullOrLoading.
            publicationsSearchViewModel.searchState.setValue(Resource.Loading(null))
            return
        }

        // Taken when articles and every enabled extra source are errors; publications then decides
        // whether this branch returns.
        if (articles?.isError() == true
            && (!publicationsSearchViewModel.secondaryEnabled || secondary?.isError() == true)
            && (!publicationsSearchViewModel.tertiaryEnabled || tertiary?.isError() == true)
        ) {
            // Articles failed and no publications are available to show instead
            if ((publications.dataOrNull() as PublicationsSearchResult?)?.newspapers?.data.isNullOrEmpty()) {
                // This cast would throw if articles were not a Resource.Error.
                val message = (articles as Resource.Error<*>).message
                publicationsSearchViewModel.searchState.setValue(
                    Resource.Error(message, false)
                )
                // If publications has newspapers, nothing returns here and the later checks
                // decide.
                return
            }
        }

        // Articles are unusable when null, Idle, or Success for another query: articles for "cats"
        // while the request is "dogs" qualify. Together with failed enabled extras and failed
        // publications, this gives the server-contact error.
        if (
            (articles == null || articles is Resource.Idle<*>
                    || (articles.isSuccess()
                    && (articles.data as ArticlesSearchResult?)?.query != publicationsSearchViewModel.searchRequest.query)
                    ) &&
            (!publicationsSearchViewModel.secondaryEnabled || secondary?.isError() == true)
            && (!publicationsSearchViewModel.tertiaryEnabled || tertiary?.isError() == true)
            && publications?.isError() == true
        ) {
            val errorText =
                publicationsSearchViewModel.resourcesManager.getString(R.string.error_contacting_server)

            // The second Resource.Error argument is true here, while the articles-failure branch
            // passes false.
            publicationsSearchViewModel.searchState.setValue(
                Resource.Error(errorText, true)
            )
            return
        }

        // Same unusable-articles test as above, but every participating source succeeded and has
        // nothing to show.
        if (
            ((articles == null || articles is Resource.Idle<*> ||
                    (articles.isSuccess()
                            && (articles.data as ArticlesSearchResult?)?.query != publicationsSearchViewModel.searchRequest.query
                            )
                    ) && (!publicationsSearchViewModel.secondaryEnabled || secondary?.isSuccess() == true && secondary.data?.isEmpty() == true) &&
                    (!publicationsSearchViewModel.tertiaryEnabled || tertiary?.isSuccess() == true && tertiary.data?.isEmpty() == true) &&
                    publications?.isSuccess() == true &&
                    (publications.data as PublicationsSearchResult?)?.newspapers?.data.isNullOrEmpty())
        ) {
            // String.format inserts the current query into the error_searching text.
            val errorText = String.format(
                publicationsSearchViewModel.resourcesManager.getString(R.string.error_searching),
                publicationsSearchViewModel.searchRequest.query
            )
            publicationsSearchViewModel.searchState.setValue(
                Resource.Error(errorText, true)
            )
            return
        }

        // Here articles succeeded with no items; the message is the same as the previous branch,
        // but the second argument is false.
        if (
            articles?.isSuccess() == true &&
            (articles.data as ArticlesSearchResult?)?.items?.isEmpty() == true &&
            (!publicationsSearchViewModel.secondaryEnabled || secondary?.isSuccess() == true && secondary.data?.isEmpty() == true) &&
            (!publicationsSearchViewModel.tertiaryEnabled || tertiary?.isSuccess() == true && tertiary.data?.isEmpty() == true) &&
            publications?.isSuccess() == true &&
            (publications.data as PublicationsSearchResult?)?.newspapers?.data.isNullOrEmpty()
        ) {
            val errorText = String.format(
                publicationsSearchViewModel.resourcesManager.getString(R.string.error_searching),
                publicationsSearchViewModel.searchRequest.query
            )
            publicationsSearchViewModel.searchState.setValue(
                Resource.Error(errorText, false)
            )
            return
        }

        // Needs empty articles and enabled-extra data and no newspapers, plus an error in
        // articles, enabled secondary or publications; a tertiary error alone does not count.
        if (
            ((articles.dataOrNull() as ArticlesSearchResult?)?.items?.isEmpty() == true
                    && (!publicationsSearchViewModel.secondaryEnabled || secondary.dataOrNull()?.isEmpty() == true)
                    && (!publicationsSearchViewModel.tertiaryEnabled || tertiary.dataOrNull()?.isEmpty() == true)
                    && (publications.dataOrNull() as PublicationsSearchResult?)?.newspapers?.data.isNullOrEmpty()
                    ) && (articles?.isError() == true || (publicationsSearchViewModel.secondaryEnabled && secondary?.isError() == true) || publications?.isError() == true)
        ) {
            val errorText = publicationsSearchViewModel.resourcesManager.getString(R.string.error_network_error)
            publicationsSearchViewModel.searchState.setValue(
                Resource.Error(errorText, false)
            )
            return
        }


        // Reached when no earlier branch returned, including when only some sources failed.
        publicationsSearchViewModel.searchState.setValue(Resource.Success(true, false))
    }
}
