/*
 * Base view for a comment thread. It loads the threads for an article, switches between the list
 * and the compose view inside a ViewFlipper, and keeps the header title and post button in step
 * with the visible page. Actions from rows and from the composer arrive as Handler messages, and
 * their what codes select a vote, a delete confirmation, e-mail sharing, copying, reporting,
 * progress or an error dialog in handleAction. Network calls run as Rx singles observed on the
 * main thread and kept in disposables, as are the event bus subscriptions made at construction.
 * Subclasses supply the layout and react to loading, changes and vote results.
 */
package com.evsanor.pressreader.android.reading.nativeflow.comments

import android.app.ProgressDialog
import android.content.Context
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.ViewFlipper

import androidx.appcompat.app.AlertDialog

import aq.CommentsSender
import aq.VoteCallable
import aq.VoteFunctionAdapter
import aq.VoteResponseHandler

import io.reactivex.Single

import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.net.ApiRequest

import io.reactivex.android.schedulers.AndroidSchedulers

import app.di2.AppContainer
import app.di2.ComponentHolder

import dq.CommentsEvent

import io.reactivex.disposables.CompositeDisposable

import app.events.ProfileEvent

import model.Comment
import fq.CommentsThread

import app.events.ProfileEventConsumer

import bus.EventBus

import io.reactivex.internal.observers.ConsumerSingleObserver

import java.util.Locale

import io.reactivex.internal.operators.single.SingleFromCallable
import io.reactivex.internal.operators.single.SingleMap

import app.radio.ui.RadioDialogClickListener
import app.radio.ui.RadioEventConsumer

import app.dialogs.DialogHelper
import app.dialogs.LoadErrorConsumer
import app.dialogs.NetworkUtils

import model.Article

import tq.CommentsPresenter
import comments.CommentThreadItem

import app.more.handlers.ActionConsumer

import utils.AppUtils

import yn.ThreadsConsumer
import yn.VoteErrorConsumer

import app.ui.dialogs.DeleteCancelClickListener
import app.ui.dialogs.CommentDeleteClickListener as DeleteConfirmClickListener
import app.ui.dialogs.DiscardCancelClickListener
import app.ui.dialogs.ReportCancelClickListener
import app.ui.dialogs.CommentDialogClickListener as ReportReasonClickListener
import app.ui.dialogs.CommentDirectLinkConsumer as ShareAccessConsumer
import app.ui.dialogs.ShowProgressRunnable

import app.provider.AppConfiguration

import zm.ShareErrorConsumer

abstract class BaseCommentsThreadView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    /**
     * Header title and button; updateHeader uses both with !!, so a subclass must set them before
     * any page switch.
     */
    var titleView: TextView? = null
    var postButton: TextView? = null
    var shareHelper: AppConfiguration? = null
    var commentsPresenter: CommentsPresenter? = null
    val slideRightIn: Animation
    val slideRightOut: Animation
    val slideLeftIn: Animation
    val slideLeftOut: Animation
    /**
     * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that creates the view; every message it receives goes to handleAction.
     */
    val messageHandler: Handler
    var commentsSender: CommentsSender? = null

    // Set by the app component's inject(BaseCommentsThreadView).
    var uiStateStore: aq.UiStateStore? = null
    var appConfiguration: app.provider.AppConfiguration? = null
    @JvmField
    var service: Service? = null
    /** The service the thread is shown for (service). */
    val currentService: Service
        get() = service!!
    /**
     * Holds the pages; updateHeader and confirmDiscardChanges treat the visible page as the
     * composer only when the current child is an AddCommentView.
     */
    var viewSwitcher: ViewFlipper
    var addCommentView: AddCommentView? = null

    /** The compose view of this thread (set once the thread shows its composer). */
    val composer: AddCommentView
        get() = addCommentView!!
    /** The thread shown; set once its comments are loaded (hasThread tells whether it is). */
    lateinit var commentsThread: CommentsThread

    /**
     * Reading commentsThread before it is assigned throws, so code that can run before loading
     * checks this first, as updateHeader does.
     */
    val hasThread: Boolean
        get() = this::commentsThread.isInitialized
    var article: Article? = null
    var articleId: String? = null
    var progressDialog: ProgressDialog? = null
    val progressMessageView: View

    val disposables = CompositeDisposable()
    /**
     * Read in the base init block, which runs before the subclass's own initializers, so an
     * override must return a value that does not depend on subclass fields.
     */
    abstract val contentView: Int

    abstract fun prepareLoad()

    abstract fun onCommentsChanged()

    abstract fun onLoadComplete()

    abstract fun onCommentAction(info: CommentsPresenter.VoteInfo?)

    /** A row whose comment an action changed (its ratings after a vote); only votes reach the subclass. */
    fun onCommentAction(entry: CommentThreadItem.Entry) {
        // An entry that is not a VoteInfo reaches the subclass as null instead of failing the
        // cast.
        onCommentAction(entry as? CommentsPresenter.VoteInfo)
    }

    init {
        // Injection and inflation come first: the findViewById calls below need the inflated
        // content, and contentView is read from the subclass here.
        ComponentHolder.component.inject(this)
        val inflater = LayoutInflater.from(context)
        inflater.inflate(contentView, this)
        progressMessageView = findViewById(R.id.progressMessage)
        viewSwitcher = findViewById(R.id.comments__view_switcher)
        messageHandler = object : Handler() {
            // The return value of handleAction is ignored here, and the message is always passed
            // on to the base handler as well.
            override fun handleMessage(message: Message) {
                this@BaseCommentsThreadView.handleAction(message)
                super.handleMessage(message)
            }
        }
        // Loaded once and reused; showNextView uses the left pair of animations and
        // showPreviousView the right pair.
        slideRightIn = AnimationUtils.loadAnimation(context, R.anim.slide_right_in)
        slideRightOut = AnimationUtils.loadAnimation(context, R.anim.slide_right_out)
        slideLeftIn = AnimationUtils.loadAnimation(context, R.anim.slide_left_in)
        slideLeftOut = AnimationUtils.loadAnimation(context, R.anim.slide_left_out)
        val bus = EventBus.instance
        // Bus events are observed on the main thread, and the subscriptions join disposables, so
        // clearing disposables also ends them.
        disposables.add(bus.ofType(CommentsEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(ActionConsumer(2, this)))
        disposables.add(bus.ofType(ProfileEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(ProfileEventConsumer(2, this)))
    }

    /**
     * Dispatches on message.what and casts message.obj to the type each code expects (VoteInfo,
     * Comment or Exception), so a wrong obj type throws ClassCastException. Returns true for the
     * vote, delete, share, copy and progress codes; every other path ends at return false.
     */
    open fun handleAction(message: Message): Boolean {
        when (message.what) {
            // Vote for a comment
            100001 -> {
                val info = message.obj as CommentsPresenter.VoteInfo
                showProgress()
                // commentsThread is lateinit, so a vote sent before the thread has loaded throws
                // here.
                val issueId = commentsThread.issueId
                val single: Single<*>
                // The REST path sends issueId, postId and the vote value as request parameters and
                // maps the response through VoteResponseHandler; otherwise VoteCallable is given
                // the same service, vote info and issue.
                if (NetworkUtils.isRestApiEnabled()) {
                    val postId = info.comment.postId
                    val request = ApiRequest(service, "articlecomments/VoteForPost")
                    request.addParam("issueId", issueId)
                    request.addParam("postId", postId)
                    request.addParam("vote", info.vote.toString())
                    val response = request.execute()
                    single = SingleMap(response, VoteFunctionAdapter(VoteResponseHandler(info)))
                } else {
                    single = SingleFromCallable(VoteCallable(service, info, issueId))
                }
                val observed = single.observeOn(AndroidSchedulers.mainThread())
                // Success and failure both come back on the main thread with this view, and the
                // success consumer also receives the vote info.
                val observer = ConsumerSingleObserver(RadioEventConsumer(1, this, info), VoteErrorConsumer(2, this))
                observed.subscribe(observer)
                disposables.add(observer)
                return true
            }
            // Confirm deleting a comment
            100002 -> {
                val info = message.obj as CommentsPresenter.VoteInfo
                val b = AlertDialog.Builder(context, R.style.Theme_Pressreader_Info_Dialog_Alert)
                b.setTitle(R.string.confirmation)
                b.setMessage(R.string.dialogs_dlg_confirm_delete_comment)
                b.setNegativeButton(R.string.btn_no, DeleteCancelClickListener())
                // Only the positive button's listener is given this view and the vote info.
                b.setPositiveButton(R.string.btn_yes, DeleteConfirmClickListener(this, info))
                b.show()
                return true
            }
            // Share a comment by e-mail
            100005 -> {
                val item = message.obj as Comment
                showProgress()
                val threadArticleId = commentsThread.articleId
                val commentKey = item.commentKey
                val authorId = item.authorId
                // Builds the CheckAccessForEmailSharing request from the thread's article id, the
                // comment key and the author id as text, with contentType fixed to article and
                // useContentProxy always true.
                val request = ApiRequest(service, "sharing/CheckAccessForEmailSharing")
                request.addParam("articleId", threadArticleId)
                request.addParam("contentType", "article")
                request.addParam("commentKey", commentKey)
                request.addParam("commentAuthorId", authorId.toString())
                request.addParam("useContentProxy", "true")
                val single: Single<com.google.gson.JsonElement> = request.execute()
                val observed = single.observeOn(AndroidSchedulers.mainThread())
                val observer = ConsumerSingleObserver(ShareAccessConsumer(this, item), ShareErrorConsumer(1, this))
                observed.subscribe(observer)
                disposables.add(observer)
                return true
            }
            // Copy the comment to the clipboard
            100008 -> {
                val item = message.obj as Comment
                val appContext = AppContainer.get().context
                // Copies the comment text under an empty clip label and passes the
                // comment_url_copied_to_clipboard string along with it.
                AppUtils.copyToClipboard(appContext, "", item.text, appContext.getString(R.string.comment_url_copied_to_clipboard))
                return true
            }
            // Report a comment as inappropriate
            100009 -> {
                val adb = AlertDialog.Builder(context)
                val item = message.obj as Comment
                adb.setTitle(R.string.report_reason)
                // setItems reports the index of the tapped entry, so this array's order is the
                // index order the listener receives: spam is 0 and irrelevant is 4.
                val reasons = arrayOf<CharSequence>(getResourceString(R.string.report_spam),
                        getResourceString(R.string.report_unlawful),
                        getResourceString(R.string.report_harassment),
                        getResourceString(R.string.report_indecent),
                        getResourceString(R.string.report_irrelevant))
                adb.setItems(reasons, ReportReasonClickListener(0, this, item))
                adb.setNegativeButton(R.string.btn_cancel, ReportCancelClickListener(0))
                adb.create().show()
            }
            200004 -> {
                showProgress()
                return true
            }
            200005 -> {
                dismissProgress()
                return true
            }
            // Show an error dialog for the given exception
            500001 -> {
                val error = message.obj as Exception
                AppContainer.get().dialogHelper()
                val title = context.getString(R.string.error_dialog_title)
                DialogHelper.createErrorDialog(context, title, error.message).show()
            }
        }
        return false
    }

    /**
     * Posts the work instead of running it directly, so it runs later on the handler's looper,
     * even when called from inside handleAction.
     */
    fun showProgress() {
        messageHandler.post(ShowProgressRunnable(this))
    }

    /**
     * Asks before leaving the compose view when it holds unsaved changes.
     * Returns true when the confirmation dialog was shown.
     */
    fun confirmDiscardChanges(runnable: Runnable?): Boolean {
        // Only the compose page can hold unsaved changes; on any other page the method returns
        // false without a dialog.
        if (viewSwitcher.currentView is AddCommentView) {
            val addView = viewSwitcher.currentView as AddCommentView
            val attachments = addView.attachments
            val commentText = addView.commentText
            // In edit mode the form counts as unchanged only when the text equals the original and
            // every current attachment id is among the original ids, with equal counts. For
            // example, original {a, b} and current {a} adds no new id, but the sizes 1 and 2
            // differ, so the dialog is shown.
            if (addView.editing) {
                if (addView.comment?.text == commentText.text.toString()) {
                    if (addView.comment != null) {
                        var changed = false
                        for (item in attachments) {
                            var attached = false
                            val key = item.fileId
                            val existing = addView.comment!!.attachments
                            if (existing != null) {
                                for (other in existing) {
                                    // Attachments are matched by fileId only, so the same
                                    // attachments in a different order still count as unchanged.
                                    if (other.fileId.equals(key)) {
                                        attached = true
                                        break
                                    }
                                }
                            }
                            if (!attached) {
                                changed = true
                                break
                            }
                        }
                        if (!changed) {
                            val existing = addView.comment!!.attachments
                            if (attachments.size == (existing?.size ?: 0)) {
                                return false
                            }
                        }
                    } else if (attachments.isEmpty()) {
                        return false
                    }
                }
            } else if (commentText.text.toString().isEmpty() && attachments.isEmpty()) {
                // A new comment skips the confirmation only when both the text and the attachments
                // are empty.
                return false
            }
            val b = AlertDialog.Builder(context, R.style.Theme_Pressreader_Info_Dialog_Alert)
            b.setTitle(R.string.confirmation)
            b.setMessage(R.string.dialogs_dlg_discard_changes)
            b.setNegativeButton(R.string.btn_no, DiscardCancelClickListener())
            // The runnable passed in goes only to the Yes listener; a return of true tells the
            // caller that the dialog is up, not that the user agreed.
            b.setPositiveButton(R.string.btn_yes, RadioDialogClickListener(1, runnable))
            b.show()
            return true
        }
        return false
    }

    /**
     * Does nothing when no dialog is held; otherwise it hides the dialog if it is still showing
     * and drops the reference either way.
     */
    fun dismissProgress() {
        if (progressDialog != null) {
            if (progressDialog!!.isShowing) {
                progressDialog!!.dismiss()
            }
            progressDialog = null
        }
    }

    /**
     * Stores the service, article and id before prepareLoad so the subclass can see them; the
     * threads then arrive on the main thread at ThreadsConsumer, or an error at LoadErrorConsumer,
     * both given this view.
     */
    fun loadComments(service: Service?, article: Article?, articleId: String?) {
        this.service = service
        this.article = article
        this.articleId = articleId
        prepareLoad()
        val observed = CommentsSender.loadThreads(service, article)
                .observeOn(AndroidSchedulers.mainThread())
        val observer = ConsumerSingleObserver(ThreadsConsumer(2, this), LoadErrorConsumer(3, this))
        observed.subscribe(observer)
        disposables.add(observer)
    }

    fun showNextView() {
        // The animations are set before each switch because ViewFlipper uses the ones set at the
        // time of showNext or showPrevious; updateHeader runs afterwards so it sees the new
        // current page.
        viewSwitcher.setInAnimation(slideLeftIn)
        viewSwitcher.setOutAnimation(slideLeftOut)
        viewSwitcher.showNext()
        updateHeader()
    }

    fun showPreviousView() {
        viewSwitcher.setInAnimation(slideRightIn)
        viewSwitcher.setOutAnimation(slideRightOut)
        viewSwitcher.showPrevious()
        updateHeader()
    }

    fun updateHeader() {
        val res = AppContainer.get().context.resources
        // On the compose page the button shows comment_post and is enabled only while the text
        // field is not empty. On other pages it shows new_comment and is always enabled, and the
        // title is updated with the comment count only once a thread is loaded.
        if (viewSwitcher.currentView is AddCommentView) {
            titleView!!.setText(R.string.new_comment)
            postButton!!.text = res.getString(R.string.comment_post).uppercase(Locale.getDefault())
            postButton!!.setEnabled(!TextUtils.isEmpty(addCommentView!!.commentText.text.toString()))
        } else {
            if (hasThread) {
                val thread = commentsThread
                titleView!!.text = res.getString(R.string.article_comments, thread.commentCount)
            }
            postButton!!.text = res.getString(R.string.new_comment).uppercase(Locale.getDefault())
            postButton!!.setEnabled(true)
        }
    }

    /**
     * Java callers see this method as setThreadService; it updates both this view's service and
     * the loaded thread's, so commentsThread must already be set.
     */
    @JvmName("setThreadService")
    fun setService(service: Service?) {
        this.service = service
        commentsThread.service = service
    }

    companion object {
        const val initialFlag = 0

        @JvmStatic
        fun getResourceString(id: Int): String {
            return AppContainer.get().context.resources.getString(id)
        }
    }
}
