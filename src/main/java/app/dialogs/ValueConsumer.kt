/*
 * An Rx Consumer whose kinds 0 to 3 each pass the emitted value to target as a one-argument
 * function. Any other kind treats target as a BitmapRequest and the value as an OptionalHolder,
 * and notifies the request's listener only when the holder has a value.
 */
package app.dialogs

import android.graphics.Bitmap
import io.reactivex.functions.Consumer
import app.articles.BitmapRequest

class ValueConsumer(val kind: Int, val target: Any) : Consumer<Any?> {
    override fun accept(data: Any?) {
        when (kind) {
            0 -> {
                val cb = target as Function1<Any?, Unit>
                cb(data)
            }
            1 -> {
                val cb = target as Function1<Any?, Unit>
                cb(data)
            }
            2 -> {
                val cb = target as Function1<Any?, Unit>
                cb(data)
            }
            3 -> {
                val cb = target as Function1<Any?, Unit>
                cb(data)
            }
            else -> {
                target as BitmapRequest
                val result = data as OptionalHolder<*>
                // An empty holder is ignored, so the listener is not called when no bitmap
                // arrives; a non-Bitmap value throws ClassCastException.
                result.value?.let { value ->
                    val bitmap = value as Bitmap
                    target.listener.onLoaded(bitmap)
                }
            }
        }
    }
}
