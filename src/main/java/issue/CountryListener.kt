package issue

import android.sax.EndTextElementListener

/** Sets the local issue's country from the "country" element. */
class CountryListener(private val issue: LocalIssue) : EndTextElementListener {
    override fun end(body: String?) {
        issue.country = body
    }
}
