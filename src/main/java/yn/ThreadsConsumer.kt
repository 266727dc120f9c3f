package yn

import com.evsanor.pressreader.android.reading.nativeflow.comments.BaseCommentsThreadView
import fq.CommentsThread

/** kind 2: the comment thread of a BaseCommentsThreadView (target) was loaded; the view takes it and shows it. */
class ThreadsConsumer(val kind: Int, val target: Any) : io.reactivex.functions.Consumer<Any?> {
    override fun accept(value: Any?) {
        when (kind) {
            2 -> {
                val view = target as BaseCommentsThreadView
                view.commentsThread = value as CommentsThread
                view.onLoadComplete()
            }
        }
    }
}
