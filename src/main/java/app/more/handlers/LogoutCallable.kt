package app.more.handlers

import app.api.ActivationRequest
import app.authorization.AuthorizationManager
import app.di2.AppContainer
import com.evsanor.pressreader.android.core.Service
import io.reactivex.functions.Action

/**
 * Signs the account out: the device is unregistered from the service's account (the device's own
 * activation id, as the device list names it, and its client number), then the service is signed out here (AccountDeletedAction: the device's own service bound),
 * whatever the server answers (a device the account already let go is unknown there). Runs the request on the calling thread; with no service there is nothing to
 * sign out.
 */
class LogoutCallable(private val service: Service?) : Action {
    override fun run() {
        val service = service ?: return
        val container = AppContainer.getInstance()
        val manager = container.authorizationManager?.get() ?: AuthorizationManager(container.appContext, true)
        try {
            manager.unregister(service.clientId, service.clientNumber, null)
        } catch (e: ActivationRequest.ServerError) {
            timber.log.Timber.w(e)
        }
        // signed out here too (the device account stays), and not signed in again at the next start
        AccountDeletedAction(service).run()
        container.userSettings.prefs.edit().remove(app.authorization.DeviceActivationService.USER_ID_KEY).apply()
    }
}
