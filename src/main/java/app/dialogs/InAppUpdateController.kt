package app.dialogs

import android.app.Activity
import android.graphics.Color
import android.view.View
import app.di2.AppContainer
import com.google.android.gms.internal.ads.ah_2
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import com.hola.ipad.stdviewer.R

/**
 * Registered as a listener in init. State 5 shows a failure snackbar and state 11 a restart
 * prompt.
 */
class InAppUpdateController(val activity: Activity) : od.a_2 {

    companion object {
        @JvmStatic
        fun startUpdateFlow(
            inAppUpdateController: InAppUpdateController,
            it: md.a_2,
            type: Int
        ) {
            val activity = inAppUpdateController.activity
            inAppUpdateController.appUpdateManager.a(
                it,
                type,
                activity,
                inAppUpdateController.requestCode
            )
            // updateType is recorded only after the call returns, so an exception leaves the
            // previous value.
            inAppUpdateController.updateType = type
        }
    }

    var updateType = 0

    val preferences = AppContainer.getInstance().languageConfig

    val requestCode = 500
    /**
     * 4 × 24 × 3,600,000 ms = 345,600,000.
     */
    val askIntervalMillis = 345600000 // 4 days
    val minPriorityToPrompt = 20

    val appUpdateManager: md.b_2

    init {
        // The update manager component is created once and shared
        val component = synchronized(md.d_2::class.java) {
            // Created lazily under the class lock, so concurrent constructors share one instance.
            if (md.d_2.b == null) {
                // The application context is preferred so the shared instance does not hold this
                // activity.
                md.d_2.b = md.r_2(ah_2(activity.applicationContext ?: activity))
            }
            md.d_2.b
        }
        appUpdateManager = component.a.zza() as md.b_2

        val appUpdateInfoTask = appUpdateManager.d()
        appUpdateInfoTask.q { it ->
            if (NetworkUtils.isOnline()) {
                val sharedPreferences = preferences.sharedPreferences
                // Asks again only if never asked before or the ask interval has passed
                val isForReconsiderationOfRefusal =
                    sharedPreferences.getLong("update_version_last_time_ask", 0L) == 0L ||
                            System.currentTimeMillis() - sharedPreferences.getLong("update_version_last_time_ask", 0L) > askIntervalMillis
                // The ask time is saved before the flow starts, so a declined prompt is not
                // repeated within askIntervalMillis.
                if (isForReconsiderationOfRefusal && it.a == 2) {
                    sharedPreferences.edit().putLong("update_version_last_time_ask", System.currentTimeMillis()).apply()
                    // When it.d exceeds 3, type 1 is tried first without a priority check.
                    // Otherwise type 1 needs a priority of at least 20, with type 0 as the
                    // fallback.
                    if (it.d > 3) {
                        when {
                            it.a(md.c_2.c(1)) != null -> {
                                startUpdateFlow(this, it, 1)
                            }
                            it.a(md.c_2.c(0)) != null -> {
                                startUpdateFlow(this, it, 0)
                            }
                        }
                    } else {
                        when {
                            it.c.let { priority -> priority != null && priority >= minPriorityToPrompt } &&
                                    it.a(md.c_2.c(1)) != null -> {
                                startUpdateFlow(this, it, 1)
                            }
                            it.a(md.c_2.c(0)) != null -> {
                                startUpdateFlow(this, it, 0)
                            }
                        }
                    }
                }
            }
        }

        appUpdateManager.e(this)
    }

    override fun a(state: od.b_2) {
        when (state.c()) {
            5 -> {
                val view = activity.findViewById<View>(R.id.title)
                // A duration of -2 matches Snackbar.LENGTH_INDEFINITE.
                Snackbar.h(view, view.resources.getText(R.string.update_failed), -2)
                    .apply {
                        (c.getChildAt(0) as SnackbarContentLayout).messageView.setTextColor(
                            Color.WHITE
                        )
                        j()
                    }
                timber.log.Timber.Forest.e(
                    "Update installation failed with result code: " +
                            state.b().toString()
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
        Snackbar.h(view, view.resources.getText(R.string.update_downloaded), -2)
            .apply {
                // The restart button is handled by ClickActionListener flag 0.
                i(
                    b.getText(R.string.restart),
                    ClickActionListener(0, this@InAppUpdateController)
                )
                (c.getChildAt(0) as SnackbarContentLayout).actionView.setTextColor(Color.WHITE)
                j()
            }
    }
}
