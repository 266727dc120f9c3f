package commentsview

import com.evsanor.pressreader.android.reading.nativeflow.comments.CommentsThreadView
import fq.CommentsThread
import io.reactivex.functions.Consumer
import model.Comment

/**
 * Shows a loaded comment thread in its view. The comment the thread was opened for (one that could
 * not be sent) goes back into the add-comment form, so the reader can send it again.
 */
class CommentsLoadedConsumer(
    private val view: CommentsThreadView,
    private val comment: Comment?
) : Consumer<CommentsThread> {

    override fun accept(thread: CommentsThread) {
        view.commentsThread = thread
        view.composer.commentsThread = thread
        view.onLoadComplete()
        val unsent = comment ?: return
        view.showAddComment()
        view.composer.startNewComment(null)
        view.composer.commentText.text = unsent.text
    }
}
