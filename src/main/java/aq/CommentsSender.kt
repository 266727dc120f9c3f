package aq

import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.net.ApiRequest
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import fq.ActionItem
import fq.CommentsThread
import io.reactivex.Single
import model.Article
import model.Comment
import java.net.URLEncoder

/**
 * The comment threads of articles on the server, read over the same articlecomments API the thread
 * view posts, votes and deletes through. The comment views hold the instance the app graph gives.
 */
class CommentsSender {

    /**
     * Sends a comment to thread and waits for the answer: action is PostComment for a new comment
     * or EditComment, parent gives the parent post id, files the attached files (the same form the
     * thread view sends itself when the REST API is on).
     */
    fun send(action: String, thread: CommentsThread, parent: Comment?, text: String, files: List<ActionItem>): JsonElement {
        val body = StringBuilder()
        body.append("issueId=").append(thread.issueId)
        body.append("&articleId=").append(thread.articleId)
        body.append("&subject=").append(URLEncoder.encode(thread.subject ?: "", "UTF-8"))
        body.append("&text=").append(URLEncoder.encode(text, "UTF-8"))
        if (parent?.postId != null) {
            body.append("&parentPostId=").append(parent.postId)
        }
        for (file in files) {
            body.append("&fileIds=").append(file.fileId)
        }
        val request = ApiRequest(thread.service, "articlecomments/" + action)
        request.body = body.toString()
        request.contentType = "application/x-www-form-urlencoded; charset=UTF-8"
        return request.post().blockingGet()
    }

    companion object {
        /**
         * Loads the comment thread of article on service: the thread keeps the issue and article ids
         * and the article's headline as the subject of new comments, and the comments in the
         * server's order.
         */
        @JvmStatic
        fun loadThreads(service: Service?, article: Article?): Single<CommentsThread> {
            val issueId = article?.issue?.getId()
            val articleId = article?.getId()
            val request = ApiRequest(service, "articlecomments/GetComments")
            request.addParam("issueId", issueId)
            request.addParam("articleId", articleId)
            return request.execute().map { response -> parseThread(response, service, issueId, articleId, article?.headline()) }
        }

        private fun parseThread(response: JsonElement, service: Service?, issueId: String?, articleId: String?, subject: String?): CommentsThread {
            val thread = CommentsThread(service, issueId, articleId, subject)
            val root = response.asJsonObject
            val items = root.get("Comments")
            if (items != null && items.isJsonArray) {
                for (item in items.asJsonArray) {
                    thread.comments.add(parseComment(item.asJsonObject))
                }
            }
            // Without a count the loaded comments are counted.
            thread.commentCount = root.get("CommentCount")?.takeUnless { it.isJsonNull }?.asInt ?: thread.comments.size
            return thread
        }

        private fun parseComment(json: JsonObject): Comment {
            val comment = Comment()
            comment.id = json.string("Id")
            comment.postId = json.string("PostId")
            comment.commentKey = json.string("CommentKey")
            comment.authorId = json.get("AuthorId")?.takeUnless { it.isJsonNull }?.asLong ?: 0L
            comment.text = json.string("Text")
            comment.anchor = json.string("Anchor")
            comment.attachments = json.get("Attachments")?.takeUnless { it.isJsonNull }?.asJsonArray?.map { file ->
                ActionItem().apply { fileId = file.asJsonObject.string("FileId"); url = file.asJsonObject.string("Url") }
            }
            return comment
        }

        private fun JsonObject.string(name: String): String? = get(name)?.takeUnless { it.isJsonNull }?.asString
    }
}
