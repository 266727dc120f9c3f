package commentsui

import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.evsanor.pressreader.android.reading.nativeflow.comments.RawCommentsThreadView
import com.hola.ipad.stdviewer.R
import comments.CommentThreadItem
import model.Comment

/** The rows of an article's comment thread. */
class CommentsAdapter {

    /** A comment's row that an action (a vote, a deletion) is taken on. */
    open class CommentItem(comment: Comment) : CommentThreadItem.Entry(comment)

    /**
     * A comment's row: its text and attached pictures; a tap replies to it unless the thread is read-only. A long
     * press offers its actions: edit (the listener's form, request 100004) and report (100009 to the thread's
     * handler, as BaseCommentsThreadView.handleAction takes it).
     */
    class CommentViewHolder(itemView: View, private val handler: Handler? = null) : RecyclerView.ViewHolder(itemView) {

        companion object {
            /** A row for parent: the text above the pictures. */
            fun create(parent: ViewGroup, handler: Handler?) = CommentViewHolder(LinearLayout(parent.context).apply {
                orientation = LinearLayout.VERTICAL
                val padding = (12 * parent.resources.displayMetrics.density).toInt()
                setPadding(padding, padding, padding, padding)
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                addView(TextView(parent.context))
            }, handler)
        }

        fun bind(index: Int, comment: Comment, listener: RawCommentsThreadView.Listener?, readOnly: Boolean) {
            val row = itemView as LinearLayout
            (row.getChildAt(0) as TextView).text = comment.text
            row.removeViews(1, row.childCount - 1)
            for (attachment in comment.attachments.orEmpty()) {
                val image = ImageView(row.context)
                image.adjustViewBounds = true
                row.addView(image)
                Glide.with(image).load(attachment.url).into(image)
            }
            itemView.setOnClickListener(if (readOnly || listener == null) null else View.OnClickListener {
                listener.showAddComment(comment, 100003)
            })
            itemView.setOnLongClickListener(if (readOnly || listener == null || handler == null) null else View.OnLongClickListener {
                val actions = arrayOf<CharSequence>(it.context.getString(R.string.edit), it.context.getString(R.string.report))
                AlertDialog.Builder(it.context).setItems(actions) { _, which ->
                    if (which == 0) listener.showAddComment(comment, 100004) else handler.obtainMessage(100009, comment).sendToTarget()
                }.show()
                true
            })
        }
    }
}
