package app.books.ui

import app.authorization.AuthorizationManager
import app.dialogs.PromptDialog
import io.reactivex.functions.Function3

/**
 * Holds either an [AuthorizationManager] or a three-argument function returning a list,
 * and exposes it as a dialog connection listener or as a three-argument function.
 */
class Function3Adapter(val function: Any) : Function3<Any, Any, Any, List<*>>, PromptDialog.ConnectedListener {

    /**
     * Throws ClassCastException unless function holds an AuthorizationManager.
     */
    override fun onConnected() {
        (function as AuthorizationManager).authorizeAutomatically()
    }

    /**
     * The function must return a List, or the cast throws.
     */
    override fun apply(o1: Any, o2: Any, o3: Any): List<*> {
        return (function as (Any, Any, Any) -> Any?)(o1, o2, o3) as List<*>
    }

}
