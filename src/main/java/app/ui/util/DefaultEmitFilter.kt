package app.ui.util

import app.dialogs.Resource
import app.dialogs.hasData

/**
 * The usual condition of a ConditionalEmitLambda: a state is handed on once the load is over,
 * i.e. it carries a result (Success or Error); Idle and Loading states are held back.
 */
class DefaultEmitFilter : (Resource<Any>) -> Boolean {
    override fun invoke(result: Resource<Any>): Boolean = result.hasData

    companion object {
        @JvmField
        val INSTANCE = DefaultEmitFilter()
    }
}
