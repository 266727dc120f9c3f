/*
 * Posts a new error resource, not derived from earlier state, to the suggestion results, using an
 * empty message when the throwable has none.
 */
package app.search3

import app.dialogs.Resource

class LoadErrorHandler2(val owner: PublicationsSearchViewModel) : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
        owner._suggestionResults.setValue(Resource.Error(it.message ?: "", false))
    }
}
