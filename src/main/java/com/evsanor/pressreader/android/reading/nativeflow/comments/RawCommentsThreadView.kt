package com.evsanor.pressreader.android.reading.nativeflow.comments

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import model.Comment

/**
 * A comment thread whose rows are laid out one by one into [commentsContainer] (CommentsConsumer
 * binds each row), with the compose flow's header title and a Listener that opens the compose flow.
 */
abstract class RawCommentsThreadView(context: Context, attrs: AttributeSet?) : BaseCommentsThreadView(context, attrs) {

    /** Opens the compose flow for a comment (request code 100004 edits it, 100003 replies to it). */
    interface Listener {
        fun showAddComment(comment: Comment?, requestCode: Int)
    }

    @JvmField
    var listener: Listener? = null

    /** Rows are shown without their reply and edit actions. */
    @JvmField
    var readOnly = false

    /** The column the thread's rows are added to. */
    @JvmField
    val commentsContainer = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }

    /** The compose flow's header title. */
    @JvmField
    var toolbarTitle: TextView? = null

    /** The handler comment actions are sent to (this view's messageHandler). */
    @JvmField
    val handler: Handler = messageHandler
}
