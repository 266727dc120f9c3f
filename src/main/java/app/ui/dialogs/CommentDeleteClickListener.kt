/*
 * Deletes a comment after the user confirms in a dialog. It closes the dialog, shows progress, and
 * picks the REST endpoint or DeleteCommentAction by ApiConfig, observing the result on the main
 * thread: success goes to DeleteCommentSuccessHandler, errors to ViewErrorConsumer, and the
 * subscription joins the thread view's disposables so it can be disposed with the view's other
 * subscriptions.
 */
package app.ui.dialogs

import android.content.DialogInterface
import com.evsanor.pressreader.android.core.net.ApiRequest
import com.evsanor.pressreader.android.reading.nativeflow.comments.BaseCommentsThreadView
import commentsapi.DeleteCommentAction
import commentsapi.DeleteCommentResult
import commentsui.CommentsAdapter
import config.ApiConfig
import errors.ViewErrorConsumer
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers

class CommentDeleteClickListener(
    val view: BaseCommentsThreadView,
    val model: CommentsAdapter.CommentItem
) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, which: Int) {
        val threadView = view
        val item = model
        di.dismiss()
        threadView.showProgress()
        val service = threadView.service
        val issueId = threadView.commentsThread.issueId
        val articleId = threadView.commentsThread.articleId
        val comment = item.comment
        val deletion = if (ApiConfig.useRestApi()) {
            val postId = comment.id
            val request = ApiRequest(service, "articlecomments/DeleteComment")
            request.contentType = "application/x-www-form-urlencoded; charset=UTF-8"
            request.body = "issueId=$issueId&articleId=$articleId&postId=$postId"
            request.post()
        } else {
            // Completes into a fresh DeleteCommentResult so both paths emit a value to the same
            // success handler.
            Completable.fromAction(DeleteCommentAction(service, comment, issueId, articleId))
                    .toSingle(DeleteCommentResult())
        }
        val disposable = deletion.observeOn(AndroidSchedulers.mainThread())
                .subscribe(DeleteCommentSuccessHandler(threadView, item), ViewErrorConsumer(3, threadView))
        threadView.disposables.add(disposable)
    }
}
