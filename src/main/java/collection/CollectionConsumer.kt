/*
 * An RxJava consumer dispatching on kind. Kinds 0 to 2 each pass the value to a function target.
 */
package collection

import app.authorization.AuthorizationManager
import com.evsanor.pressreader.android.core.Service
import io.reactivex.functions.Consumer

class CollectionConsumer(
    val kind: Int,
    val target: Any
) : Consumer<Any> {

    @Suppress("UNCHECKED_CAST")
    override fun accept(o: Any) {
        when (kind) {
            0 -> (target as (Any) -> Unit).invoke(o)
            1 -> (target as (Any) -> Unit).invoke(o)
            2 -> (target as (Any) -> Unit).invoke(o)
            else -> {
                val manager = target as AuthorizationManager
                val service = o as Service
                // The new service is stored before update() runs. applyService follows only when
                // that service reports itself active.
                manager.service = service
                manager.update()
                if (service.isActive()) {
                    manager.applyService(service, true)
                }
            }
        }
    }
}
