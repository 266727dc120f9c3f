package issue

import android.sax.EndTextElementListener

/** Sets the local issue's language from the "language" element. */
class LanguageListener(private val issue: LocalIssue) : EndTextElementListener {
    override fun end(body: String?) {
        issue.language = body
    }
}
