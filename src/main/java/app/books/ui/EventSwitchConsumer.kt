/*
 * Passes each value to a held function for kinds 0 to 4. Any other kind handles a ProfileEventY on
 * an ArticleActionsPopup by updating its service, then running the actions queued for that event
 * type.
 */
package app.books.ui

import app.events.ProfileEventY
import app.reading.actions.ArticleActionsPopup
import com.google.android.gms.internal.ads.kr_2
import io.reactivex.functions.Consumer
import java.util.ArrayDeque

class EventSwitchConsumer(val kind: Int, val target: Any) : Consumer<Any> {
    override fun accept(value: Any?) {
        when (kind) {
            0 -> (target as (Any?) -> Unit)(value)
            1 -> (target as (Any?) -> Unit)(value)
            2 -> (target as (Any?) -> Unit)(value)
            3 -> (target as (Any?) -> Unit)(value)
            4 -> (target as (Any?) -> Unit)(value)
            else -> {
                target as ArticleActionsPopup
                value as ProfileEventY
                with(target) {
                    val newServiceHost = value.service
                    // The updated service is taken only when the event's service id equals the
                    // current one; otherwise, including a null event service, service becomes
                    // kr_2.a().
                    service = if (newServiceHost != null && newServiceHost.id.equals(service.id)) {
                        value.updatedService
                    } else {
                        kr_2.a()
                    }
                    // Run every action that was queued for this event type
                    val queued = (pendingActions.actions as Map<*, *>)[ProfileEventY::class.java] as ArrayDeque<*>?
                    if (queued != null) {
                        // pop takes from the head, so actions run in deque order and the queue
                        // ends empty; with no queue for the key, nothing runs.
                        while (!queued.isEmpty()) {
                            (queued.pop() as Runnable).run()
                        }
                    }
                }
            }
        }
    }
}
