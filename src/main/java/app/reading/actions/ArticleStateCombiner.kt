/*
 * Combines four resources into one state, and separately tests auth events for an authorized
 * account. The first three decide the outcome: any not loaded gives NotLoaded, then any loading
 * gives Loading, then any error gives Error with the first error message found in order, the
 * fourth included, or an empty string. Otherwise the result is Success. Every outcome except
 * NotLoaded carries ResourceUtils.combine of all four.
 */
package app.reading.actions

import auth.AuthChangedEvent
import app.dialogs.Resource
import common.ResourceUtils

class ArticleStateCombiner : io.reactivex.functions.Function4<Any?, Any?, Any?, Any?, Any>, io.reactivex.functions.Predicate<Any?> {
    override fun apply(first: Any, second: Any, third: Any, fourth: Any): Any {
        val livePage = first as Resource<*>
        val view = second as Resource<*>
        val editionView = third as Resource<*>
        val article = fourth as Resource<*>

        // NotLoaded wins even over loading or errors in the other two. The fourth resource's state
        // counts only for its error message.
        if (livePage is Resource.NotLoaded<*> || view is Resource.NotLoaded<*> || editionView is Resource.NotLoaded<*>) return Resource.NotLoaded<Any?>(false)

        return when {
            ResourceUtils.isLoading(livePage) || ResourceUtils.isLoading(view) || ResourceUtils.isLoading(editionView) -> Resource.Loading(
                ResourceUtils.combine(
                    livePage, view, editionView, article
                )
            )
            ResourceUtils.isError(livePage) || ResourceUtils.isError(view) || ResourceUtils.isError(editionView) -> {
                // Example: a loading view and an erroring livePage give Loading, since loading is
                // tested before errors.
                val message = when {
                    livePage is Resource.Error<*> -> livePage.message
                    view is Resource.Error<*> -> view.message
                    editionView is Resource.Error<*> -> editionView.message
                    article is Resource.Error<*> -> article.message
                    else -> String()
                }
                Resource.Error(
                    message, true, ResourceUtils.combine(
                        livePage, view, editionView, article
                    )
                )
            }
            else -> Resource.Success(
                ResourceUtils.combine(
                    livePage, view, editionView, article
                ), false
            )
        }
    }

    /**
     * Passes only events whose account is authorized; a value of any other type fails the cast.
     */
    override fun test(t: Any): Boolean {
        return (t as AuthChangedEvent).account.isAuthorized()
    }
}
