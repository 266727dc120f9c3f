package issues

import com.evsanor.pressreader.android.core.GetIssuesResponse

/**
 * The issue data the purchase screens were opened for: the last issues response read, kept for
 * the view models of one screen.
 */
class IssueRepository {
    @Volatile
    var lastResponse: GetIssuesResponse? = null
}
