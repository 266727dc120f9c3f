package commentsapi

import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.net.ApiRequest
import io.reactivex.functions.Action
import model.Comment

/** Deletes comment from the thread of article articleId in issue issueId on service; blocks until the server answers. */
class DeleteCommentAction(
    private val service: Service?,
    private val comment: Comment,
    private val issueId: String?,
    private val articleId: String?
) : Action {
    override fun run() {
        val request = ApiRequest(service, "articlecomments/DeleteComment")
        request.addParam("issueId", issueId)
        request.addParam("articleId", articleId)
        request.addParam("postId", comment.id)
        request.post().blockingGet()
    }
}
