package aq

import com.google.gson.JsonElement
import fq.ActionItem
import fq.CommentsThread
import io.reactivex.Single
import model.Comment

/**
 * The server accepted a comment: the thread takes it at once. An edit gives the edited comment
 * (comment) its new text and attachments; a new comment joins the thread with the ids the answer
 * gives (Id, PostId) and the thread counts one more.
 */
class PostResultHandler(
    private val sender: CommentsSender?,
    private val editing: Boolean,
    private val comment: Comment?,
    private val text: String,
    private val files: List<ActionItem>,
    private val thread: CommentsThread
) : (JsonElement) -> Single<CommentsThread> {
    override fun invoke(response: JsonElement): Single<CommentsThread> {
        if (editing && comment != null) {
            comment.text = text
            comment.attachments = ArrayList(files)
        } else {
            val answer = if (response.isJsonObject) response.asJsonObject else null
            val posted = Comment()
            posted.id = answer?.get("Id")?.takeUnless { it.isJsonNull }?.asString
            posted.postId = answer?.get("PostId")?.takeUnless { it.isJsonNull }?.asString
            posted.text = text
            posted.attachments = ArrayList(files)
            thread.comments.add(posted)
            thread.commentCount++
        }
        return Single.just(thread)
    }
}
