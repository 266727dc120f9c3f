/*
 * On a load error, replaces the loader's state with an error Resource built from the previous
 * state and passes it to the callback. The Throwable itself is not read.
 */
package app.search3

import app.search.Category
import app.dialogs.Resource

class LoadErrorHandler(
    private val owner: ResultsLoader,
    private val callback: (Resource<List<Category>>) -> Unit
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        val errorState = Resource.error(owner.state, "", true)
        owner.state = errorState
        callback(errorState)
    }
}
