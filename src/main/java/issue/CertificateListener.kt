package issue

import android.sax.EndTextElementListener

/** Sets the certificate of the local issue's encrypted files from the "Certificate" element. */
class CertificateListener(private val issue: LocalIssue) : EndTextElementListener {
    override fun end(body: String?) {
        issue.certificate = body
    }
}
