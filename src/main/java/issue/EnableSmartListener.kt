package issue

import android.sax.EndTextElementListener

/** Turns smart view on for the local issue when the "enable-smart" element is true or 1. */
class EnableSmartListener(private val issue: LocalIssue) : EndTextElementListener {
    override fun end(body: String?) {
        issue.smartEnabled = parseFlag(body)
    }
}
