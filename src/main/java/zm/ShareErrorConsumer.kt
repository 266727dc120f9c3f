package zm

import com.evsanor.pressreader.android.reading.nativeflow.comments.BaseCommentsThreadView

/**
 * kind 1: checking access for sharing a comment of a BaseCommentsThreadView (target) failed; its
 * progress goes and the view shows the error through its own handler (message 500001).
 */
class ShareErrorConsumer(val kind: Int, val target: Any) : io.reactivex.functions.Consumer<Throwable> {
    override fun accept(error: Throwable) {
        when (kind) {
            1 -> {
                val view = target as BaseCommentsThreadView
                view.dismissProgress()
                view.messageHandler.obtainMessage(500001, error as? Exception ?: Exception(error)).sendToTarget()
            }
        }
    }
}
