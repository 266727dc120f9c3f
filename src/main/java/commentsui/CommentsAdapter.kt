package commentsui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.pressreader.android.reading.nativeflow.comments.RawCommentsThreadView
import comments.CommentThreadItem
import model.Comment

/** The rows of an article's comment thread. */
class CommentsAdapter {

    /** A comment's row that an action (a vote, a deletion) is taken on. */
    open class CommentItem(comment: Comment) : CommentThreadItem.Entry(comment)

    /** A comment's row: its text; a tap replies to it unless the thread is read-only. */
    class CommentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(index: Int, comment: Comment, listener: RawCommentsThreadView.Listener?, readOnly: Boolean) {
            (itemView as? TextView)?.text = comment.text
            itemView.setOnClickListener(if (readOnly || listener == null) null else View.OnClickListener {
                listener.showAddComment(comment, 100003)
            })
        }
    }
}
