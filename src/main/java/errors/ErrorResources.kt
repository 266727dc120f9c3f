package errors

import com.hola.ipad.stdviewer.R

/**
 * The text shown for a failed request, picked from the failure's message: network failures get
 * the connection text, anything else the generic "error contacting the server".
 */
object ErrorResources {
    private val NETWORK_WORDS = listOf("unable to resolve host", "failed to connect", "timeout", "timed out",
        "network", "connection", "unreachable")

    @JvmStatic
    fun getMessageResId(message: String?): Int {
        val text = message?.lowercase() ?: return R.string.error_contacting_server
        return if (NETWORK_WORDS.any { text.contains(it) }) R.string.error_connection else R.string.error_contacting_server
    }
}
