package errors

import android.os.Message
import com.evsanor.pressreader.android.reading.nativeflow.comments.BaseCommentsThreadView
import io.reactivex.functions.Consumer

/**
 * kind 3: a request of a comment thread view (target) failed (a comment's deletion): its progress
 * goes and the error shows in the view's error dialog (message 500001).
 */
class ViewErrorConsumer(val kind: Int, val target: Any) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        when (kind) {
            3 -> {
                val view = target as BaseCommentsThreadView
                view.dismissProgress()
                val exception = error as? Exception ?: Exception(error)
                Message.obtain(view.messageHandler, 500001, exception).sendToTarget()
            }
        }
    }
}
