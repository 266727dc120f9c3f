/*
 * Casts each argument to Resource and passes it to handleResult on the search view model; any
 * other type throws.
 */
package app.publications

import app.dialogs.Resource

/**
 * Helper class to observe search state
 */
class StateForwardLambda(
    private val publicationsSearchViewModel: SearchViewModel
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        val resource = p1 as Resource<*>
        publicationsSearchViewModel.handleResult(resource)
    }
}
