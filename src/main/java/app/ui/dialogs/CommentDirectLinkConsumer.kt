package app.ui.dialogs

import com.google.gson.JsonElement
import com.evsanor.pressreader.android.core.net.ApiRequest
import com.evsanor.pressreader.android.reading.nativeflow.comments.BaseCommentsThreadView
import model.Comment
import consumers.ViewConsumer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import mappers.DirectLinkMapper

class CommentDirectLinkConsumer(
    val view: BaseCommentsThreadView,
    val comment: Comment
) : Consumer<JsonElement?> {

    override fun accept(element: JsonElement?) {
        val view = view
        // Progress is dismissed before the link request starts.
        view.dismissProgress()
        val service = view.service
        val articleId = view.commentsThread.articleId
        val anchor = comment.anchor
        // The trailing slash is part of the path. The comment's anchor goes to the mapper, not
        // into the URL.
        val directLink = ApiRequest(service, "v1/articles/$articleId/directlink/").get()
                .map(DirectLinkMapper(3, anchor))
        val disposable = directLink.observeOn(AndroidSchedulers.mainThread())
                .subscribe(ViewConsumer(view, 1), DirectLinkErrorHandler())
        // Kept in the view's disposables so it can be disposed along with the view.
        view.disposables.add(disposable)
    }
}

/**
 * The consumer of an attachment upload of the comment being written: the uploaded file joins the
 * comment's attachments and gets its preview in the attachment strip.
 */
fun CommentDirectLinkConsumer(view: com.evsanor.pressreader.android.reading.nativeflow.comments.AddCommentView, uri: android.net.Uri?): Consumer<fq.ActionItem> =
    Consumer { item ->
        view.uploadProgress.visibility = android.view.View.GONE
        view.attachments.add(item)
        val strip = view.attachmentList
        strip.visibility = android.view.View.VISIBLE
        val preview = view.createAttachmentPreview(item, strip)
        strip.addView(preview.parent as android.view.View)
        // Before the upload's URL is known the picked image itself is shown.
        com.bumptech.glide.Glide.with(preview.context).load(item.url ?: uri).into(preview)
    }
