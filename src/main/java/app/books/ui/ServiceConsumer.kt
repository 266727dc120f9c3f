/*
 * Hands each emitted value to the target that the tag selects. In the authorization manager case,
 * the value is stored as the selected service and delivered only when it is active.
 */
package app.books.ui

import app.authorization.AuthorizationManager
import com.evsanor.pressreader.android.core.Service
import io.reactivex.functions.Consumer

// Tags below 6 hold a handler; any other tag holds an AuthorizationManager that receives the service.
class ServiceConsumer(
    val tag: Int,
    val target: Any
) : Consumer<Any?> {
    override fun accept(t: Any?) = when (tag) {
        0 -> (target as (Any?) -> Unit)(t)
        1 -> (target as (Any?) -> Unit)(t)
        2 -> (target as (Any?) -> Unit)(t)
        3 -> (target as (Any?) -> Unit)(t)
        4 -> (target as (Any?) -> Unit)(t)
        5 -> (target as (Any?) -> Unit)(t)
        else -> (target as AuthorizationManager).run {
            // A value that is not a Service throws a ClassCastException here.
            val service = t as Service
            selectedService = service
            // An inactive service is still stored as selected, but no result is delivered for it.
            if (service.isActive()) {
                deliverResult(service, true)
            }
        }
    }
}
