package requests

import app.api.ActivationRequest
import app.tree.TreeNode
import com.evsanor.pressreader.android.core.net.exception.ResponseException
import java.io.ByteArrayInputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * An XML call made to a service's own address (rather than the app's content server path):
 * `<request method="...">body</request>` is POSTed to baseUrl and the answer's text returned. An
 * error element in the answer is thrown as a ResponseException.
 */
class SonyCrossServiceRequest(
    val baseUrl: String?,
    val method: String,
    val body: String?
) {
    fun call(): String {
        val address = if (baseUrl.isNullOrEmpty()) ActivationRequest.getUrl() else baseUrl
        val request = "<?xml version=\"1.0\" encoding=\"utf-8\"?><request method=\"$method\">${body ?: ""}</request>"
        val connection = URL(address).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.useCaches = false
            connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8")
            connection.outputStream.use { it.write(request.toByteArray(Charsets.UTF_8)) }
            val code = connection.responseCode
            if (code != HttpURLConnection.HTTP_OK) {
                throw IOException("$method: HTTP $code")
            }
            val answer = connection.inputStream.use { it.readBytes() }
            val error = TreeNode.parse(ByteArrayInputStream(answer)).findChild("error")
            if (error != null) {
                throw ResponseException(error.getAttribute("code")?.toIntOrNull() ?: -1, error.value)
            }
            return String(answer, Charsets.UTF_8)
        } finally {
            connection.disconnect()
        }
    }
}
