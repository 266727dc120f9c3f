package actions

import bus.EventBus
import com.evsanor.pressreader.android.reading.nativeflow.comments.BaseCommentsThreadView
import dq.CommentsEvent
import io.reactivex.functions.Action

/**
 * kind 2: a comment of a thread view (target) was reported as abuse: any progress goes and the
 * comment threads reload (CommentsEvent), so they show what the server keeps after the report.
 */
class ViewAction(val kind: Int, val target: Any) : Action {
    override fun run() {
        when (kind) {
            2 -> {
                val view = target as BaseCommentsThreadView
                view.dismissProgress()
                EventBus.instance.post(CommentsEvent())
            }
        }
    }
}
