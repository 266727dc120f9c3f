/*
 * Calls onTrue for each result the predicate accepts, then removes the disposable held in state
 * from the composite. In RxJava that removal also disposes it, so the subscription ends after its
 * first match.
 */
package app.ui.util

import app.dialogs.MutableRef
import app.dialogs.Resource

class ConditionalEmitLambda(
    private val predicate: (Resource<Any>) -> Boolean,
    private val onTrue: (Resource<Any>) -> Unit,
    private val target: io.reactivex.disposables.CompositeDisposable,
    private val state: MutableRef<io.reactivex.disposables.Disposable>
) : (Resource<Any>) -> Unit {

    override fun invoke(result: Resource<Any>) {
        if (predicate(result)) {
            onTrue(result)
            target.remove(state.value)
        }
    }
}
