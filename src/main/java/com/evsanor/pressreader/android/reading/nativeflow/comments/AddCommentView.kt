/*
 * Comment composer view that holds the text field, the attachment previews and the upload bar, and
 * sends either a new comment or an edit of an existing one. bindComment loads an existing comment
 * for editing. startNewComment resets the view to write a new comment, optionally under a parent.
 * Both set the editing flag that submitComment later reads. Attachments are uploaded as soon as
 * they are picked and collected in attachments, whose file ids go out with the comment. Text
 * changes and the start of a submit are reported to the hosting thread view through
 * messageHandler, and the upload and submit subscriptions are kept in disposables.
 */
package com.evsanor.pressreader.android.reading.nativeflow.comments

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import aq.CommentsSender
import aq.PostCommentCallable
import aq.PostFunctionAdapter
import aq.PostResultHandler

import io.reactivex.Single

import com.bumptech.glide.Glide
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.core.net.ApiRequest

import io.reactivex.android.schedulers.AndroidSchedulers

import app.di2.AppContainer
import app.di2.ComponentHolder

import io.reactivex.disposables.CompositeDisposable

import fq.ActionItem
import model.Comment
import fq.CommentsThread

import io.reactivex.internal.observers.ConsumerSingleObserver

import java.net.URLEncoder
import java.util.ArrayList

import io.reactivex.internal.operators.single.SingleFromCallable
import io.reactivex.internal.operators.single.SingleFlatMap
import io.reactivex.internal.operators.single.SingleMap

import app.dialogs.NetworkUtils
import app.dialogs.ResponseMapper

import wj.ViewConsumer
import wj.ViewErrorConsumer

import app.more.handlers.ActionClickListener
import app.more.handlers.SwitchConsumer

import io.reactivex.schedulers.Schedulers

import app.publications.ui3.OnClickDispatcher

import app.ui.dialogs.AttachmentUploadCallable
import com.evsanor.pressreader.android.reading.nativeflow.comments.AttachmentRemoveClickListener as CommentDeleteClickListener
import com.evsanor.pressreader.android.reading.nativeflow.comments.ComposerPanelClickListener as CommentDialogClickListener
import app.ui.dialogs.CommentDirectLinkConsumer

class AddCommentView(context: Context, attributeSet: AttributeSet?) : FrameLayout(context, attributeSet) {
    /**
     * The thread the comment goes to; while it is null, submitComment hides the keyboard and
     * returns without sending anything.
     */
    var commentsThread: CommentsThread? = null
    /**
     * Handler of the view hosting this composer; submitComment dereferences it with !!, so it must
     * be set before a submit, while the text watcher simply skips sending when it is null.
     */
    var messageHandler: Handler? = null
    /**
     * In edit mode this is the comment being edited, otherwise the comment a reply is written
     * under, or null for a top-level comment; in the REST body its postId is sent as parentPostId
     * in both cases.
     */
    var comment: Comment? = null
    /**
     * Selects EditComment over PostComment in submitComment, and makes confirmDiscardChanges
     * compare the form against comment instead of against an empty form.
     */
    var editing = false
    var commentsSender: CommentsSender? = null

    /** Set by the app component's inject(AddCommentView). */
    var uiStateStore: aq.UiStateStore? = null

    /**
     * Attachments of the comment being written, in display order; their fileIds are appended to
     * the request body and compared with the original ones before discarding changes.
     */
    val attachments: ArrayList<ActionItem> = ArrayList()
    val disposables = CompositeDisposable()
    val attachmentList: LinearLayout
    val commentText: TextView
    val uploadProgress: ProgressBar

    init {
        ComponentHolder.component.inject(this)
        val inflater = LayoutInflater.from(context)
        // The layout has to be inflated into this view before the findViewById calls below, which
        // would return null otherwise.
        inflater.inflate(R.layout.article_comments_add_view, this)
        val photoBtn = findViewById<View>(R.id.comment_add_photo)
        val videoBtn = findViewById<View>(R.id.comment_add_video)
        attachmentList = findViewById(R.id.attachment_list)
        commentText = findViewById(R.id.comment_text)
        uploadProgress = findViewById(R.id.upload_progress)
        // The bar works in percent, so upload progress has to be reported on a 0 to 100 scale.
        uploadProgress.max = 100
        commentText.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}

            // Also fires when bindComment or startNewComment set the text in code, so the host
            // hears about the prefilled or cleared field too.
            override fun afterTextChanged(editable: Editable) {
                // 200002 when there is text to post, 200003 when the field is empty
                messageHandler?.sendEmptyMessage(if (editable.length > 0) 200002 else 200003)
            }
        })
        photoBtn.setOnClickListener(ActionClickListener(1, this))
        videoBtn.setOnClickListener(OnClickDispatcher(this, 1))
        val panel = findViewById<View>(R.id.bottom_panel)
        panel.setOnClickListener(CommentDialogClickListener())
    }

    /** The upload bar under the name a multipart upload reports to (UploadProgress.progressDialog). */
    @JvmField
    val progressBar: ProgressBar = uploadProgress

    /** An attachment's upload as MultipartUploader reports it: the bytes sent, shown in percent on the view's bar. */
    class UploadProgress(@JvmField val progressDialog: AddCommentView) {
        /**
         * Bytes sent so far; this is a byte count, while the bar it feeds has a maximum of 100.
         */
        @JvmField
        var uploadedBytes: Long = 0
    }

    /**
     * Inflates one preview row without attaching it to linear, gives the image a click listener
     * built with this view, the row and the item, and returns the image. The caller adds the
     * image's parent, so the image must stay a direct child of the row's root for the whole row to
     * be added.
     */
    fun createAttachmentPreview(actionItem: ActionItem, linear: LinearLayout): ImageView {
        val layout = LayoutInflater.from(attachmentList.context).inflate(R.layout.add_comment_attachment_preview, linear, false)
        val imageView = layout.findViewById<ImageView>(R.id.preview)
        imageView.setOnClickListener(CommentDeleteClickListener(this, layout, actionItem))
        return imageView
    }

    /**
     * Enters edit mode for item: replaces attachments with item's list, rebuilds one preview per
     * attachment, hides the list when there are none, and fills the text field.
     */
    fun bindComment(item: Comment) {
        comment = item
        editing = true
        val atts = attachments
        // Cleared and refilled rather than reassigned, because attachments is a val that
        // submitComment and confirmDiscardChanges also read.
        atts.clear()
        val existing = item.attachments
        if (existing != null) {
            atts.addAll(existing)
        }
        attachmentList.apply {
            removeAllViews()
            visibility = if (atts.size > 0) View.VISIBLE else View.GONE
            atts.forEach { attr ->
                val preview = createAttachmentPreview(attr, this)
                addView(preview.parent as View)
                val glide = Glide.with(preview.context)
                var w = attr.width
                var h = attr.height
                // Width and height are capped separately, not scaled together: with a cap of 500,
                // a 1200×300 image asks for w500-h300, which changes its aspect ratio.
                if (w > ActionItem.maxSize) {
                    w = ActionItem.maxSize
                }
                if (h > ActionItem.maxSize) {
                    h = ActionItem.maxSize
                }
                // Request a thumbnail no larger than the preview limit
                val url = attr.url.replace("w[0-9]+-h[0-9]+".toRegex(), "w$w-h$h")
                // Every w<digits>-h<digits> run in the URL is rewritten; a URL without such a run
                // loads unchanged at its own size.
                glide.load(url)
                        .into(preview)
            }
        }
        commentText.text = item.text
    }

    /**
     * Leaves edit mode and clears the text and the attachments; the given comment becomes the
     * parent that a reply goes under, or null for a top-level comment.
     */
    fun startNewComment(comment: Comment?) {
        editing = false
        this.comment = comment
        attachments.clear()
        attachmentList.removeAllViews()
        commentText.text = ""
    }

    /**
     * Shows the bar and runs the upload callable on the io scheduler; success and failure are
     * delivered on the main thread to two consumers built with this view.
     */
    fun uploadAttachment(uri: Uri?) {
        uploadProgress.visibility = View.VISIBLE
        val upload = SingleFromCallable(AttachmentUploadCallable(this, uri))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        val observer = ConsumerSingleObserver(CommentDirectLinkConsumer(this, uri), ViewErrorConsumer(3, this))
        upload.subscribe(observer)
        disposables.add(observer)
    }

    /** Attaches the picked image at uri to the comment being written (uploaded at once). */
    fun attachImage(uri: Uri?) {
        uploadAttachment(uri)
    }

    /**
     * Hides the keyboard and, if a thread is set, signals the host and sends the comment.
     * NetworkUtils.isRestApiEnabled() chooses between a form-encoded REST request and the sender's
     * callable path. Flags and text are copied into locals, but files is the same list object, not
     * a copy.
     */
    fun submitComment() {
        val imm = AppContainer.get().context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(commentText.windowToken, 0)
        if (commentsThread == null) {
            return
        }
        // 200004 asks the thread view to show its progress indicator
        messageHandler!!.sendEmptyMessage(200004)
        val sender = commentsSender
        val thread = commentsThread!!
        val service = thread.service
        val isEditing = editing
        val parent = comment
        val text = commentText.text.toString()
        val files = attachments
        val action = if (isEditing) "EditComment" else "PostComment"
        val single: Single<*>
        if (NetworkUtils.isRestApiEnabled()) {
            // Send the comment as a form-encoded request
            val issueId = thread.issueId
            val articleId = thread.articleId
            val subject = thread.subject
            val builder = StringBuilder()
            for (file in files) {
                builder.append("&fileIds=")
                builder.append(file.fileId)
            }
            val parentPostId = parent?.postId
            val fileParams = builder.toString()
            val encodedSubject = URLEncoder.encode(subject)
            val encodedText = URLEncoder.encode(text)
            // Example: issueId 5, articleId 9 and a reply to post 3 with files 11 and 12 give
            // issueId=5&articleId=9&subject=…&text=…&parentPostId=3&fileIds=11&fileIds=12. Subject
            // and text are URL-encoded, while the ids are appended as they are.
            var body = "issueId=" + issueId + "&articleId=" + articleId + "&subject=" + encodedSubject + "&text=" + encodedText
            if (parentPostId != null) {
                body = body + "&parentPostId=" + parentPostId
            }
            // fileParams already starts with &fileIds=, so it is appended as is; with no
            // attachments the body ends after text or parentPostId.
            val payload = if (!TextUtils.isEmpty(fileParams)) body + fileParams else body
            val request = ApiRequest(service, "articlecomments/" + action)
            request.body = payload
            request.contentType = "application/x-www-form-urlencoded; charset=UTF-8"
            val response = request.post()
            single = SingleMap(response, ResponseMapper(1, service))
        } else {
            // Without the REST API, the sender's callable sends the comment and its result is
            // flat-mapped through PostResultHandler, both given the same flags, parent, text and
            // files.
            val source = SingleFromCallable(PostCommentCallable(sender, isEditing, parent, action, thread, text, files))
            val mapper = PostFunctionAdapter(PostResultHandler(sender, isEditing, parent, text, files, thread))
            single = SingleFlatMap(source, mapper)
        }
        // Only the delivery of the result is moved to the main thread; the observer joins
        // disposables, so clearing them cancels a pending submit.
        val observed = single.observeOn(AndroidSchedulers.mainThread())
        val observer = ConsumerSingleObserver(ViewConsumer(4, this), SwitchConsumer(1, this))
        observed.subscribe(observer)
        disposables.add(observer)
    }

    companion object {
        const val initialFlag = 0
    }
}
