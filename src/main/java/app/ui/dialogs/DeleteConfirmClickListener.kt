package app.ui.dialogs

import android.content.DialogInterface
import com.evsanor.pressreader.android.reading.nativeflow.comments.BaseCommentsThreadView
import commentsui.CommentsAdapter
import tq.CommentsPresenter

/**
 * The yes button of the "delete this comment?" dialog of a thread view: the comment of info is
 * deleted as CommentDeleteClickListener deletes a comment's row (dialog closed, progress shown,
 * the server asked, the thread updated).
 */
class DeleteConfirmClickListener(
    private val view: BaseCommentsThreadView,
    private val info: CommentsPresenter.VoteInfo
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, which: Int) {
        CommentDeleteClickListener(view, CommentsAdapter.CommentItem(info.comment)).onClick(di, which)
    }
}
