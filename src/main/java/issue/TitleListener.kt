package issue

import android.sax.EndTextElementListener

/** Sets the local issue's title from the "title" element. */
class TitleListener(private val issue: LocalIssue) : EndTextElementListener {
    override fun end(body: String?) {
        issue.title = body
    }
}
