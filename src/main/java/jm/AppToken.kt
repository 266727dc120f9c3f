package jm

import app.auth.TokenService

import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.ServiceManager

/**
 * Who the KyM web pages are shown to: the service the app is signed in to, read from the service
 * manager at each call (the pages follow a change of account).
 */
class AppToken(private val serviceManager: ServiceManager) : TokenService {

    /**
     * The current account's token for the KyM and purchase pages: the activation id the server
     * gave it (no separate token request is known); empty without an activated account.
     */
    override fun getToken(type: TokenService.TokenType): String = service?.activationId.orEmpty()

    /** The current service; null before one is set up. */
    val service: Service?
        get() = serviceManager.getCurrentService()

    /** The query parameters that name the reader to the KyM pages: service name and user id. */
    fun queryParameters(): Map<String, String> {
        val current = service ?: return emptyMap()
        val params = LinkedHashMap<String, String>()
        current.name?.let { params["service"] = it }
        current.userId?.let { params["userId"] = it }
        return params
    }
}
