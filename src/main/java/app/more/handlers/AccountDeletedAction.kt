package app.more.handlers

import bus.EventBus
import com.evsanor.pressreader.android.core.Service
import events.AccountChangedEvent
import io.reactivex.functions.Action

/**
 * Runs once the server deleted the account: the service is no longer signed in (it stays as a
 * device account, keeping its activation), and the app is told the account changed.
 */
class AccountDeletedAction(private val service: Service?) : Action {
    override fun run() {
        val service = service ?: return
        service.loggedIn = false
        service.userName = null
        service.login = null
        EventBus.instance.post(AccountChangedEvent())
    }
}
