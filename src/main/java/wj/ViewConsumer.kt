package wj

import bus.EventBus
import com.evsanor.pressreader.android.reading.nativeflow.comments.AddCommentView
import dq.CommentsEvent

/**
 * kind 4: the comment of an AddCommentView (target) was posted: the thread's progress goes
 * (200005), the form starts afresh and the comment threads reload (CommentsEvent).
 */
class ViewConsumer(val kind: Int, val target: Any) : io.reactivex.functions.Consumer<Any?> {
    override fun accept(value: Any?) {
        when (kind) {
            4 -> {
                val view = target as AddCommentView
                view.messageHandler?.sendEmptyMessage(200005)
                view.startNewComment(null)
                EventBus.instance.post(CommentsEvent())
            }
        }
    }
}
