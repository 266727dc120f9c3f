package app.ui.dialogs

import com.evsanor.pressreader.android.reading.nativeflow.comments.BaseCommentsThreadView
import commentsui.CommentsAdapter
import io.reactivex.functions.Consumer

/**
 * A comment (item) of a thread view was deleted on the server: the progress goes, the comment
 * leaves the loaded thread and its count, and the view redraws its list.
 */
class DeleteCommentSuccessHandler(
    private val view: BaseCommentsThreadView,
    private val item: CommentsAdapter.CommentItem
) : Consumer<Any> {
    override fun accept(result: Any) {
        view.dismissProgress()
        val thread = if (view.hasThread) view.commentsThread else null
        if (thread != null && thread.comments.remove(item.comment)) {
            thread.commentCount = maxOf(0, thread.commentCount - 1)
        }
        view.onCommentsChanged()
    }
}
