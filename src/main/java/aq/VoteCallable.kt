package aq

import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.net.ApiRequest
import tq.CommentsPresenter
import java.util.concurrent.Callable

/**
 * Casts the vote info on a comment of issue issueId and waits for the answer, read as the
 * comment's new ratings (VoteResponseHandler); runs on the subscriber's thread.
 */
class VoteCallable(
    private val service: Service?,
    private val info: CommentsPresenter.VoteInfo,
    private val issueId: String?
) : Callable<IntArray> {
    override fun call(): IntArray {
        val request = ApiRequest(service, "articlecomments/VoteForPost")
        request.addParam("issueId", issueId)
        request.addParam("postId", info.comment.postId)
        request.addParam("vote", info.vote.toString())
        return VoteResponseHandler(info).invoke(request.execute().blockingGet())
    }
}
