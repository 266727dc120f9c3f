package pending

/**
 * Actions put off until an event arrives (e.g. a save waiting for sign-in), kept under the event's
 * class; a later action for the same event replaces the earlier one.
 */
class PendingActions {
    private val pending = LinkedHashMap<Class<*>, PendingAction>()

    val actions: Map<Class<*>, PendingAction>
        get() = pending

    fun add(action: PendingAction) {
        pending[action.eventType] = action
    }

    /** Runs, once, the action waiting for event's class, if any. */
    fun onEvent(event: Any) {
        pending.remove(event.javaClass)?.run()
    }

    /** An action that runs when an event of eventType arrives. */
    interface PendingAction : Runnable {
        val eventType: Class<*>
    }
}
