/*
 * Action that posts false to the owner's isMirovikObserving when run.
 */
package app.publications

import io.reactivex.functions.Action

class ClearFlagRunnable(private val owner: PublicationsHubViewModel) : Action {
    override fun run() {
        owner.isMirovikObserving.postValue(false)
    }
}
