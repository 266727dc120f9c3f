/*
 * Applies a finished load's result to the ResultsLoader, then starts any load that was requested
 * while it ran.
 */
package app.search3

import app.search.Category
import app.dialogs.Resource

class ResultsUpdater(
    private val items: ArrayList<Category>,
    private val owner: ResultsLoader,
    private val previousState: Resource<List<Category>>,
    private val callback: (Resource<List<Category>>) -> Unit
) : (Pair<List<Category>, String?>) -> Unit {
    override fun invoke(result: Pair<List<Category>, String?>) {
        val newItems = result.first
        // This is an identity check. If the result is the very list handed to CardsFilterLambda,
        // the state from before loading is restored and lastQuery is kept.
        if (newItems === items) {
            owner.state = previousState
        } else {
            owner.lastQuery = result.second
            owner.state = Resource.Success(newItems, false)
        }
        callback(owner.state)
        // A load requested while this one was running is started now
        if (owner.pending) {
            owner.pending = false
            // A new load starts only when the restored state is Idle. After a Success this call
            // does nothing.
            owner.loadResults(callback)
        }
    }
}
