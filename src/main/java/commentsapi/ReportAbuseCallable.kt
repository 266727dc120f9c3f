package commentsapi

import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.net.ApiRequest
import com.google.gson.JsonElement
import common.CommentActions
import java.util.concurrent.Callable

/**
 * Reports comment commentId of article articleId on service as abuse, for the reason at row
 * which of the report dialog; runs on the caller's thread and answers the server's reply.
 */
class ReportAbuseCallable(
    private val which: Int,
    private val service: Service?,
    private val articleId: String?,
    private val commentId: String?
) : Callable<JsonElement> {
    override fun call(): JsonElement {
        val request = ApiRequest(service, "articlecomments/AbuseReport")
        request.addParam("commentId", commentId)
        request.addParam("articleId", articleId)
        request.addParam("action", CommentActions.abuseActions[which])
        return request.post().blockingGet()
    }
}
