/*
 * Rx consumer whose id picks its role. For id 0 the target is cast to a function and receives the
 * value. For any other id the target is cast to an add-comment view and the value to a throwable.
 */
package app.more.handlers

import android.os.Message
import com.evsanor.pressreader.android.reading.nativeflow.comments.AddCommentView
import io.reactivex.functions.Consumer
import timber.log.Timber

class SwitchConsumer(val id: Int, val target: Any?) : Consumer<Any?> {
    override fun accept(t: Any?) {
        when (id) {
            0 -> (target as (Any?) -> Unit)(t)
            else -> {
                val thiz = target as AddCommentView
                val e = t as Throwable
                Timber.e(e)

                // The error is logged, then two messages go to the view's handler: first an empty
                // one, then one carrying the throwable as its object. Both are skipped if the
                // handler is null.
                thiz.messageHandler?.sendEmptyMessage(
                    200005
                )

                val message = Message()
                message.what = 500001
                message.obj = e
                thiz.messageHandler?.sendMessage(message)
            }
        }
    }
}
