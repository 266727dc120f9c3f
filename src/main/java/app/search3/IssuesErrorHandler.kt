/*
 * Turns a failed content load into an error resource derived from the current content results,
 * stores it on the view model and then hands it to the callback.
 */
package app.search3

import app.dialogs.Resource
import app.search.SuggestionItem

class IssuesErrorHandler(private val owner: PublicationsSearchViewModel, private val callback: (Resource<List<SuggestionItem>>) -> Unit) : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
        val errorWrapper = Resource.error(owner.contentResults, it.message ?: "", false)
        owner.contentResults = errorWrapper
        callback(errorWrapper)
    }
}
