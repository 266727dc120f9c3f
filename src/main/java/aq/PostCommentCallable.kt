package aq

import com.google.gson.JsonElement
import fq.ActionItem
import fq.CommentsThread
import model.Comment
import java.util.concurrent.Callable

/**
 * Sends a new or edited comment through the comments sender (a new sender when none was given) and
 * returns the server's answer; runs on the subscriber's thread.
 */
class PostCommentCallable(
    private val sender: CommentsSender?,
    private val editing: Boolean,
    private val parent: Comment?,
    private val action: String,
    private val thread: CommentsThread,
    private val text: String,
    private val files: List<ActionItem>
) : Callable<JsonElement> {
    override fun call(): JsonElement = (sender ?: CommentsSender()).send(action, thread, parent, text, files)
}
