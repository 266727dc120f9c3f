package access

import app.api.ActivationRequest
import com.evsanor.pressreader.android.core.Service
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import model.Article

/**
 * Access to an article's issue for the reader's service: a signed-in service may ask the server
 * for it (request-access with the issue's cid and yyyyMMdd date); access is what the server answers.
 */
object ArticleAccess {

    /** Only a signed-in service can be given access; an anonymous one is sent to sign in. */
    @JvmStatic
    fun canAccess(service: Service): Boolean = service.isSignedIn()

    /**
     * Asks for access to the article's issue; onGranted runs when the server gives it (result 0).
     * Any other answer (payment needed...) completes without it; a failed call is the error.
     */
    @JvmStatic
    fun requestAccess(service: Service, article: Article, onGranted: () -> Unit): Completable =
        Completable.fromAction {
            val issueId = article.issue?.getIssueId() ?: article.shareTarget?.issueId ?: return@fromAction
            if (issueId.length < 12) return@fromAction
            val request = ActivationRequest("request-access", true)
            request.cacheable = false
            request.body = "<CID>" + issueId.substring(0, 4) + "</CID><IssueDate>" + issueId.substring(4, 12) + "</IssueDate>"
            request.execute(service, null)
            if (request.result?.findChild("result")?.getAttribute("result") == "0") {
                onGranted()
            }
        }.subscribeOn(Schedulers.io())
}
