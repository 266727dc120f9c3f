package com.evsanor.pressreader.android.reading.nativeflow.comments

import android.content.Context
import android.os.Message
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.callbacks.ViewClickListener
import com.hola.ipad.stdviewer.R
import model.Article
import model.Comment
import tq.CommentsPresenter
import utils.AccessUtils

/**
 * The comment thread of an article: the list of its comments and, flipped to, the form for a new
 * one. The header button posts the form or opens it; Listener gets sign-in requests, taps on
 * articles and the request to close.
 */
class CommentsThreadView(context: Context, attrs: AttributeSet?) : BaseCommentsThreadView(context, attrs) {

    interface Listener {
        fun onSignInRequested()
        fun onArticleSelected(article: Article)
        fun dismiss()
    }

    interface AuthListener {
        fun onAuthRequired()
    }

    var listener: Listener? = null
    @JvmField
    val progressView: View
    private val adapter = CommentsAdapter()

    /** Asks the listener to sign in, when posting needs an account the user lacks. */
    val authListener = object : AuthListener {
        override fun onAuthRequired() {
            listener?.onSignInRequested()
        }
    }

    /** A row's reply (request 100003) or edit (100004) of its comment opens the form on it, as a new comment does: access first. */
    private val rowListener = object : RawCommentsThreadView.Listener {
        override fun showAddComment(comment: Comment?, requestCode: Int) {
            if (!AccessUtils.isAccessAllowed(service)) return authListener.onAuthRequired()
            if (requestCode == 100004 && comment != null) composer.bindComment(comment) else composer.startNewComment(comment)
            showAddComment()
        }
    }

    /** Closes the thread through the listener. */
    @JvmField
    val closeRunnable = Runnable { listener?.dismiss() }

    /** The list and the add-comment form. */
    val contentSwitcher: ViewFlipper
        get() = viewSwitcher

    /** The add-comment form, which starts and submits comments. */
    val commentsListener: AddCommentView
        get() = composer

    override val contentView: Int
        get() = R.layout.article_comments_thread

    init {
        progressView = findViewById(R.id.comments_progress)
        titleView = findViewById(R.id.comments_title)
        postButton = findViewById(R.id.comments_post)
        addCommentView = findViewById<AddCommentView>(R.id.add_comment_view).also {
            it.messageHandler = messageHandler
        }
        findViewById<RecyclerView>(R.id.comments_list).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@CommentsThreadView.adapter
        }
        postButton!!.setOnClickListener(ViewClickListener(4, this))
    }

    @JvmName("setThreadListener")
    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    /** Shows the add-comment form unless it is already shown. */
    fun showAddComment() {
        if (viewSwitcher.currentView !is AddCommentView) showNextView()
    }

    /** True when closing must wait for the user to confirm dropping an unsent comment. */
    fun interceptClose(runnable: Runnable?): Boolean = confirmDiscardChanges(runnable)

    fun onLoadError() {
        progressView.visibility = View.GONE
        findViewById<TextView>(R.id.progressMessage).apply {
            setText(R.string.error_contacting_server)
            visibility = View.VISIBLE
        }
    }

    override fun handleAction(message: Message): Boolean {
        // The form reports whether it holds text (200002) or not (200003): Post follows it.
        if (message.what == 200002 || message.what == 200003) {
            updateHeader()
            return true
        }
        return super.handleAction(message)
    }

    /** Readies the thread for its comments (progress shown) before they are loaded. */
    fun prepare() = prepareLoad()

    override fun prepareLoad() {
        findViewById<View>(R.id.progressMessage).visibility = View.GONE
        progressView.visibility = View.VISIBLE
    }

    override fun onCommentsChanged() {
        adapter.comments = if (hasThread) commentsThread.comments else emptyList()
        updateHeader()
    }

    override fun onLoadComplete() {
        progressView.visibility = View.GONE
        composer.commentsThread = commentsThread
        onCommentsChanged()
        // The reload after a comment was sent (the form emptied by it): the thread shows again, with the comment.
        if (viewSwitcher.currentView is AddCommentView && composer.commentText.text.isEmpty()) showPreviousView()
    }

    override fun onCommentAction(info: CommentsPresenter.VoteInfo?) {
        val index = if (info == null) -1 else adapter.comments.indexOf(info.comment)
        if (index >= 0) adapter.notifyItemChanged(index) else adapter.notifyDataSetChanged()
    }

    /** One row per comment (commentsui's row: its actions go to rowListener and this view's handler). */
    private inner class CommentsAdapter : RecyclerView.Adapter<commentsui.CommentsAdapter.CommentViewHolder>() {
        var comments: List<Comment> = emptyList()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            commentsui.CommentsAdapter.CommentViewHolder.create(parent, messageHandler)

        override fun onBindViewHolder(holder: commentsui.CommentsAdapter.CommentViewHolder, position: Int) {
            holder.bind(position, comments[position], rowListener, false)
        }

        override fun getItemCount(): Int = comments.size
    }
}
