/*
 * Wraps one untyped callback behind three callback interfaces. It casts the callback to a
 * two-argument or no-argument function depending on which method is called.
 */
package app.newspaper.listeners

import app.dialogs.OrderHelper
import com.evsanor.pressreader.android.newspaperview.BaseRenderView

class PermissionCallbackAdapter(private val callback: Any?) : BaseRenderView.PermissionCallback,
    OrderHelper.ResultCallback, io.reactivex.functions.BiConsumer<Any?, Any?> {

    override fun accept(t: Any?, u: Any?) {
        (callback as kotlin.jvm.functions.Function2<Any?, Any?, *>).invoke(t, u)
    }

    /**
     * The callback runs only when granted is true. A denial does nothing.
     */
    override fun onResult(granted: Boolean) {
        (callback as kotlin.jvm.functions.Function0<*>).takeIf { granted }?.invoke()
    }
}
