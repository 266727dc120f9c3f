package app.authorization

import android.content.Context
import app.books.ui.Function3Adapter
import app.dialogs.ConnectionErrorDialog
import app.provider.GeneralInfo
import app.provider.UserSettings
import bm.ContentRepository
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.ServiceManager

/**
 * Binds the device to a service (account): the bound service becomes the service manager's
 * current one, and [status] is the service bound last. The app graph injects what it works with
 * (inject(DeviceActivationService)); the app container hands it out as purchaseService.
 */
class DeviceActivationService {
    lateinit var authorizationManager: AuthorizationManager
    lateinit var serviceManager: ServiceManager
    lateinit var generalInfo: GeneralInfo
    lateinit var userSettings: UserSettings
    lateinit var contentRepository: ContentRepository

    /** The service bound last; null until a service is bound. */
    @Volatile
    var status: Service? = null
        private set

    /**
     * With force (a sign-in) makes the service the current one, adding it to the service manager
     * when it is not known there yet. Without (the sign-out, the More tab's Sign out) the service's
     * account signs out (LogoutCallable: the device is unregistered, the device's own service bound
     * after). A null service binds nothing. Runs on the calling thread.
     */
    fun bindService(service: Service?, force: Boolean) {
        if (service == null) {
            return
        }
        if (!force) {
            app.more.handlers.LogoutCallable(service).run()
            return
        }
        if (serviceManager.findById(service.id) == null) {
            serviceManager.addService(service)
        }
        val old = serviceManager.currentService
        serviceManager.currentService = service
        // the screens that show the account's content load it again
        bus.EventBus.instance.post(events.ServiceChangedEvent(service, old))
        // the service lists (the catalog's hub, its cache, the services' info) take the service bound
        bus.EventBus.instance.post(events.ServiceListChangedEvent(service))
        // what waited for an account (a save to a collection) runs now
        bus.EventBus.instance.post(auth.AuthChangedEvent(service))
        status = service
        // the account signed in last signs in again at the next start
        if (service.isSignedIn() && !service.userId.isNullOrEmpty()) {
            userSettings.prefs.edit().putString(USER_ID_KEY, service.userId).apply()
        }
    }

    /**
     * At start: the account signed in last signs in again without typing (a token for its user id,
     * get-token then authorize-token) once the device is connected; its service is bound. A new
     * user (no account signed in before, no current service) gets the device's own service
     * (authorize-device with the device id only).
     */
    fun signInAgain(context: Context) {
        val userId = userSettings.prefs.getString(USER_ID_KEY, null)
        if (userId == null && serviceManager.currentService != null) {
            return
        }
        val manager = AuthorizationManager(context, true)
        manager.userId = userId
        manager.resultListener = AuthorizationManager.ResultCallback { service, _ -> bindService(service, true) }
        if (userId != null) {
            // a refused token (the account let this device go): it is forgotten, and the device's own
            // service is bound, as for a new user
            manager.errorCallback = { error ->
                if (error is java.io.IOException) {
                    AuthorizationManager.onDeviceAuthorizationError(manager, error)
                } else {
                    userSettings.prefs.edit().remove(USER_ID_KEY).commit()
                    signInAgain(context)
                }
            }
        }
        ConnectionErrorDialog(context).apply { connectedListener = Function3Adapter(manager) }.checkConnection()
    }

    /** Where the account's service is loaded from: its endpoint (the service's address), when set. */
    class Config {
        @JvmField
        var endpoint: String? = null
    }

    @JvmField
    val config = Config()

    companion object {
        const val USER_ID_KEY = "PressReader.UserId"
    }

    /**
     * Loads the current account's service again from the server (at endpoint, when given) and
     * binds it; token is unused by this account kind. Runs on the calling thread.
     */
    fun load(token: String?, endpoint: String?): Service {
        val service = serviceManager.currentService ?: throw IllegalStateException("No current service to load")
        if (!endpoint.isNullOrEmpty()) {
            service.baseUrl = endpoint
        }
        authorizationManager.authApi.updateService(service, true)
        bindService(service, true)
        return service
    }
}
