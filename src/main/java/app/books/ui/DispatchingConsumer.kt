/*
 * Passes each value to a held function for kinds 0 to 6; any other kind treats the target as a
 * SyncManager and starts a sync.
 */
package app.books.ui

import sync.SyncManager
import app.sync.events.SyncEvent
import io.reactivex.functions.Consumer

class DispatchingConsumer(val kind: Int, val target: Any) : Consumer<Any> {
    override fun accept(value: Any?) {
        when (kind) {
            0 -> (target as (Any?) -> Unit)(value)
            1 -> (target as (Any?) -> Unit)(value)
            2 -> (target as (Any?) -> Unit)(value)
            3 -> (target as (Any?) -> Unit)(value)
            4 -> (target as (Any?) -> Unit)(value)
            5 -> (target as (Any?) -> Unit)(value)
            6 -> (target as (Any?) -> Unit)(value)
            else -> {
                target as SyncManager
                // Accepts null but throws ClassCastException for a value that is not a SyncEvent;
                // the event's content is otherwise unused.
                value as SyncEvent?
                target.syncNow()
            }
        }
    }
}
