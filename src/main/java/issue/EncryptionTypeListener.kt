package issue

import android.sax.EndTextElementListener

/** Sets the encryption type of the local issue's files from the "EncryptionType" element. */
class EncryptionTypeListener(private val issue: LocalIssue) : EndTextElementListener {
    override fun end(body: String?) {
        issue.encryptionType = body
    }
}
