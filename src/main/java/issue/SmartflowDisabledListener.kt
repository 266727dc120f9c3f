package issue

import android.sax.EndTextElementListener

/** Marks smart flow as off for the local issue when the "smartflow-disabled" element is true or 1. */
class SmartflowDisabledListener(private val issue: LocalIssue) : EndTextElementListener {
    override fun end(body: String?) {
        issue.smartflowDisabled = parseFlag(body)
    }
}
