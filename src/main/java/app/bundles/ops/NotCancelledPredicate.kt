/*
 * Returns true for any resource that is not in the Loading state.
 */
package app.bundles.ops

import app.dialogs.Resource

object NotCancelledPredicate : (Resource<*>) -> Boolean {
    override fun invoke(result: Resource<*>): Boolean {
        return result !is Resource.Loading
    }
}
