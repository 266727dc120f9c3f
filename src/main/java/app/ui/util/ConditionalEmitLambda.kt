package app.ui.util

import app.dialogs.MutableRef
import app.dialogs.Resource

class ConditionalEmitLambda(
    private val predicate: (Resource<Any>) -> Boolean,
    private val onTrue: (Resource<Any>) -> Unit,
    private val target: dv.a_2,
    private val state: MutableRef<dv.b_2>
) : (Resource<Any>) -> Unit {

    override fun invoke(result: Resource<Any>) {
        // Results failing the predicate are dropped; onTrue runs before target receives the state.
        if (predicate(result)) {
            onTrue(result)
            target.c(state.value)
        }
    }
}
