/*
 * The kind value picks the behaviour. Kinds 0 and 1 call target as a function. Any other kind
 * treats target as a comments thread view and rebinds it to a service when a service change
 * arrives.
 */
package app.events

import app.di2.AppContext
import com.evsanor.pressreader.android.reading.nativeflow.comments.BaseCommentsThreadView
import events.ServiceChangedEvent

class MultiConsumer(private val kind: Int, private val target: Any) : io.reactivex.functions.Consumer<Any> {
    override fun accept(p0: Any) {
        when (kind) {
            0 -> (target as (Any) -> Any).invoke(p0)
            1 -> (target as (Any) -> Any).invoke(p0)
            else -> {
                // Here the target must be a BaseCommentsThreadView and the item a
                // ServiceChangedEvent.
                val thiz = target as BaseCommentsThreadView
                val event = p0 as ServiceChangedEvent
                // A null old service falls through to the account's current service.
                val service = event.oldService
                // Follow the change only when it concerns the service shown here; otherwise use the current one
                if (service != null && service.serviceId == thiz.currentService.serviceId) {
                    thiz.setService(event.newService)
                } else {
                    thiz.setService(AppContext.getInstance().accountManager.getCurrentService())
                }
            }
        }
    }
}
