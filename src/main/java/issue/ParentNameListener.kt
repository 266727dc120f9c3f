package issue

import android.sax.EndTextElementListener

/** Sets the local issue's parent (publication) name from the "parent-name" element. */
class ParentNameListener(private val issue: LocalIssue) : EndTextElementListener {
    override fun end(body: String?) {
        issue.parentName = body
    }
}
