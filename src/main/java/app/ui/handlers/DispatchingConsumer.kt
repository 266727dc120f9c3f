/*
 * Routes each value by type. Types 0 and 1 pass the value to delegate as a function. Any other
 * type treats delegate as AppSettings and, when its config is enabled, reschedules message 1 on
 * its handler.
 */
package app.ui.handlers

import io.reactivex.functions.Consumer
import settings.AppSettings

class DispatchingConsumer<T>(private val type: Int, private val delegate: Any) : Consumer<T> {
    override fun accept(t: T) {
        when(type) {
            0 -> (delegate as (T) -> Unit).invoke(t)
            1 -> (delegate as (T) -> Unit).invoke(t)
            else -> {
                val appSettings = delegate as AppSettings
                if (appSettings.config.isEnabled()) {
                    // reschedule message 1 so it fires 250 ms after the latest change
                    val handler = appSettings.handler
                    handler.removeMessages(1)
                    handler.sendEmptyMessageDelayed(1, 250L)
                }
            }
        }
    }
}
