package app.newspaper.listeners

import app.dialogs.OrderHelper
import com.evsanor.pressreader.android.newspaperview.BaseRenderView

class PermissionCallbackAdapter(private val callback: Any?) : BaseRenderView.PermissionCallback,
    OrderHelper.ResultCallback, ev.b_2<Any?, Any?> {

    override fun accept(t: Any?, u: Any?) {
        (callback as ow.p_2<Any?, Any?, *>).invoke(t, u)
    }

    override fun onResult(granted: Boolean) {
        (callback as ow.a_2<*>).takeIf { granted }?.invoke()
    }
}
