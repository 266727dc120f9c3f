/*
 * Acts on app update info according to the owner's update type. In flexible mode an install status
 * of 11 shows the restart snackbar; in immediate mode an availability of 3 starts the immediate
 * update flow. Other update types are ignored.
 */
package app.dialogs

import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.appupdate.AppUpdateInfo

class StateObserver(private val owner: InAppUpdateController) : (AppUpdateInfo) -> Unit {
    override fun invoke(event: AppUpdateInfo) {
        when (owner.updateType) {
            AppUpdateType.FLEXIBLE -> {
                if (event.installStatus() == 11) {
                    owner.showRestartSnackbar()
                }
            }
            AppUpdateType.IMMEDIATE -> {
                if (event.updateAvailability() == 3) {
                    InAppUpdateController.startUpdateFlow(owner, event, AppUpdateType.IMMEDIATE)
                }
            }
        }
    }
}
