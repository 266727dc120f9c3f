package app.dialogs

import app.api.ActivationRequest
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * Asks the content server (the address of the current server mode) whether it answers, and
 * records the outcome in the result. Without force, a check younger than five minutes is kept.
 * Any answer below 500 counts as reachable; 403 and 451 mean the server refuses this device or
 * region. No answer at all counts as unreachable.
 */
class ReachabilityCheck(private val result: ProviderResult, private val force: Boolean) : Runnable {

    override fun run() {
        if (!force && System.currentTimeMillis() - result.lastCheckTime < MAX_AGE_MILLIS) return
        val address = ActivationRequest.serverPaths[ActivationRequest.serverMode] ?: return
        try {
            val connection = URL(address).openConnection() as HttpURLConnection
            try {
                connection.requestMethod = "HEAD"
                connection.connectTimeout = TIMEOUT_MILLIS
                connection.readTimeout = TIMEOUT_MILLIS
                val code = connection.responseCode
                result.update(code in 1..499, code == 403 || code == 451)
            } finally {
                connection.disconnect()
            }
        } catch (e: IOException) {
            result.update(false, false)
        }
    }

    private companion object {
        const val MAX_AGE_MILLIS = 5 * 60 * 1000L
        const val TIMEOUT_MILLIS = 10_000
    }
}
