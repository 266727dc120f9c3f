package issue

import android.sax.EndTextElementListener

/** Sets the page order from DocumentInfo/IsRightToLeft (true or 1 means right to left). */
class RightToLeftListener(private val issue: LocalIssue) : EndTextElementListener {
    override fun end(body: String?) {
        issue.isRightToLeft = parseFlag(body)
    }
}
