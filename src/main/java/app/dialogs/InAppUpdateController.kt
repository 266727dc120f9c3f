/*
 * Checks for an app update when constructed for an activity and, if a prompt is due, starts the
 * update flow with type 1 or 0 through startUpdateFlow. Each prompt time is stored in shared
 * preferences to limit how often the user is asked. The controller listens to install state
 * changes until its activity is destroyed. A failed install shows a message. A downloaded one
 * shows a restart snackbar whose action calls completeUpdate through ClickActionListener.
 */
package app.dialogs

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import app.di2.AppContainer
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.material.snackbar.SnackbarContentLayout
import com.hola.ipad.stdviewer.R

class InAppUpdateController(val activity: Activity) : InstallStateUpdatedListener {

    companion object {
        /**
         * Starts the flow for the given info and type with the controller's activity and request
         * code, then records the type in updateType.
         */
        @JvmStatic
        fun startUpdateFlow(
            inAppUpdateController: InAppUpdateController,
            it: AppUpdateInfo,
            type: Int
        ) {
            val activity = inAppUpdateController.activity
            inAppUpdateController.appUpdateManager.startUpdateFlowForResult(
                it,
                type,
                activity,
                inAppUpdateController.requestCode
            )
            inAppUpdateController.updateType = type
        }
    }

    /**
     * Type of the last started flow; it stays 0 until startUpdateFlow runs.
     */
    var updateType = 0

    val preferences = AppContainer.getInstance().languageConfig

    val requestCode = 500
    /**
     * Example: with the last ask at T, a check at T + 345600001 passes the interval test, while T
     * + 345600000 does not, since the comparison is strictly greater.
     */
    val askIntervalMillis = 345600000 // 4 days
    val minPriorityToPrompt = 20

    val appUpdateManager: AppUpdateManager

    init {
        // The update manager component is created once and shared
        appUpdateManager = AppUpdateManagerFactory.create(activity)

        val appUpdateInfoTask = appUpdateManager.appUpdateInfo
        // The listener runs later, when the info task succeeds. It does nothing when offline or
        // when the task fails.
        appUpdateInfoTask.addOnSuccessListener { it ->
            if (NetworkUtils.isConnected()) {
                val sharedPreferences = preferences.sharedPreferences
                // Asks again only if never asked before or the ask interval has passed
                val isForReconsiderationOfRefusal =
                    sharedPreferences.getLong("update_version_last_time_ask", 0L) == 0L ||
                            System.currentTimeMillis() - sharedPreferences.getLong("update_version_last_time_ask", 0L) > askIntervalMillis
                if (isForReconsiderationOfRefusal && it.updateAvailability() == 2) {
                    // The time is saved before any flow starts. A declined flow, or one where
                    // neither type is allowed, therefore still waits a full interval before the
                    // next prompt.
                    sharedPreferences.edit().putLong("update_version_last_time_ask", System.currentTimeMillis()).apply()
                    // When it.updatePriority() exceeds 3, type 1 is tried first without a priority check.
                    // Otherwise type 1 needs a priority of at least 20, with type 0 as the
                    // fallback.
                    if (it.updatePriority() > 3) {
                        when {
                            it.isUpdateTypeAllowed(1) -> {
                                startUpdateFlow(this, it, 1)
                            }
                            it.isUpdateTypeAllowed(0) -> {
                                startUpdateFlow(this, it, 0)
                            }
                        }
                    } else {
                        when {
                            // Example: priority 2 and staleness 25 days with type 1 allowed starts
                            // type 1. A staleness of null or 10 days falls through to type 0 if
                            // that type is allowed.
                            it.clientVersionStalenessDays().let { priority -> priority != null && priority >= minPriorityToPrompt } &&
                                    it.isUpdateTypeAllowed(1) -> {
                                startUpdateFlow(this, it, 1)
                            }
                            it.isUpdateTypeAllowed(0) -> {
                                startUpdateFlow(this, it, 0)
                            }
                        }
                    }
                }
            }
        }

        appUpdateManager.registerListener(this)
        // Unregistering when this activity is destroyed stops the manager from calling
        // onStateUpdate, which looks up the activity's views, after the activity is gone. The
        // callback also removes itself.
        activity.application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityDestroyed(destroyed: Activity) {
                if (destroyed === activity) {
                    appUpdateManager.unregisterListener(this@InAppUpdateController)
                    activity.application.unregisterActivityLifecycleCallbacks(this)
                }
            }
            override fun onActivityCreated(created: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(started: Activity) {}
            override fun onActivityResumed(resumed: Activity) {}
            override fun onActivityPaused(paused: Activity) {}
            override fun onActivityStopped(stopped: Activity) {}
            override fun onActivitySaveInstanceState(saved: Activity, outState: Bundle) {}
        })
    }

    /**
     * Status 5 is shown as a failed install, with its error code logged, and status 11 prompts a
     * restart. Other statuses are ignored.
     */
    override fun onStateUpdate(state: InstallState) {
        when (state.installStatus()) {
            5 -> {
                // The activity's layout must contain R.id.title, which anchors the snackbar.
                val view = activity.findViewById<View>(R.id.title)
                // The text color change relies on the snackbar's first child being a
                // SnackbarContentLayout; otherwise the cast throws.
                Snackbar.make(view, view.resources.getText(R.string.update_failed), -2)
                    .apply {
                        ((this.view as ViewGroup).getChildAt(0) as SnackbarContentLayout).messageView.setTextColor(
                            Color.WHITE
                        )
                        show()
                    }
                timber.log.Timber.Forest.e(
                    "Update installation failed with result code: " +
                            state.installErrorCode().toString()
                )
            }
            11 -> {
                showRestartSnackbar()
            }
        }
    }

    fun showRestartSnackbar() {
        // If the update is downloaded but not installed,
        // notify the user to complete the update.
        val view = activity.findViewById<View>(R.id.title)
        Snackbar.make(view, view.resources.getText(R.string.update_downloaded), -2)
            .apply {
                // The restart action reaches appUpdateManager.completeUpdate through
                // ClickActionListener flag 0.
                setAction(
                    context.getText(R.string.restart),
                    ClickActionListener(0, this@InAppUpdateController)
                )
                ((this.view as ViewGroup).getChildAt(0) as SnackbarContentLayout).actionView.setTextColor(Color.WHITE)
                show()
            }
    }
}
