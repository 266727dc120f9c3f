package issue

import android.sax.EndTextElementListener

/** Sets the local issue's id from the queue file's "issue-id" element. */
class IssueIdListener(private val issue: LocalIssue) : EndTextElementListener {
    override fun end(body: String?) {
        issue.issueId = body
    }
}
