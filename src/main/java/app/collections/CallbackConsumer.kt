/*
 * Passes a consumer value on according to an integer kind. Kinds 0 through 4 each cast the target
 * to a one-argument function and call it with the value. Any other kind treats the target as a
 * SyncManager and restarts its sync.
 */
package app.collections

import android.view.View
import com.google.gson.JsonElement
import com.hola.ipad.stdviewer.R
import io.reactivex.functions.Consumer
import sync.SyncManager

class CallbackConsumer(private val kind: Int, private val target: Any) : Consumer<Any?> {
    override fun accept(value: Any?) {
        when (kind) {
            0 -> (target as Function1<Any?, Any?>).invoke(value)
            
            1 -> (target as Function1<Any?, Any?>).invoke(value)
            
            2 -> (target as Function1<Any?, Any?>).invoke(value)
            
            3 -> (target as Function1<Any?, Any?>).invoke(value)
            
            4 -> (target as Function1<Any?, Any?>).invoke(value)
            
            else -> {
                val manager = target as SyncManager
                // The cast throws for a value that is not a JsonElement, so the reset below runs
                // only for JSON results.
                value as JsonElement
                manager.reset()
                manager.clearContent()
                manager.findViewById<View>(R.id.progressMessage).visibility = View.VISIBLE
                manager.contentView.visibility = View.GONE
                manager.startSync()
            }
        }
    }
}
