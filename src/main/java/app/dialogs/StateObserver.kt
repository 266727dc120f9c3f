package app.dialogs

import com.google.android.play.core.install.model.AppUpdateType
import update.StateEvent

/**
 * Reacts only to FLEXIBLE and IMMEDIATE update types; any other type ignores every event.
 */
class StateObserver(private val owner: InAppUpdateController) : (StateEvent) -> Unit {
    override fun invoke(event: StateEvent) {
        when (owner.updateType) {
            AppUpdateType.FLEXIBLE -> {
                if (event.code == 11) {
                    owner.showRestartSnackbar()
                }
            }
            AppUpdateType.IMMEDIATE -> {
                if (event.kind == 3) {
                    InAppUpdateController.startUpdateFlow(owner, event, AppUpdateType.IMMEDIATE)
                }
            }
        }
    }
}
