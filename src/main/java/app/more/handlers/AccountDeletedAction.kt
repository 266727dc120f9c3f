package app.more.handlers

import bus.EventBus
import com.evsanor.pressreader.android.core.Service
import events.AccountChangedEvent
import io.reactivex.functions.Action

/**
 * Runs once the server deleted the account (or it signed out): the service is no longer signed in,
 * the app is told the account changed, and the device's own service is bound. Runs on the calling
 * thread.
 */
class AccountDeletedAction(private val service: Service?) : Action {
    override fun run() {
        val service = service ?: return
        service.loggedIn = false
        service.userName = ""
        service.login = null
        EventBus.instance.post(AccountChangedEvent())
        // the device's own service is bound after, as for a new user (authorize-device with the device id only)
        val devices = app.di2.AppContainer.getInstance().purchaseService
        devices.bindService(devices.authorizationManager.authApi.authorize(null, null, devices.generalInfo.deviceId, null, null, null), true)
    }
}
