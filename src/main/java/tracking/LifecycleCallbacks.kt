package tracking

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.presenter.contracts.DefaultEventTracker
import app.presenter.contracts.EventTracker
import app.provider.AppConfiguration
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * The Firebase tracker App always registers: the app's launch, resume and exit, and each screen
 * shown, go to Firebase Analytics as events of their own name.
 */
class LifecycleCallbacks(
    private val analytics: FirebaseAnalytics,
    private val config: AppConfiguration
) : EventTracker by DefaultEventTracker() {

    override fun trackAppLaunch() = analytics.logEvent("app_open", appParams())

    override fun trackAppResume() = analytics.logEvent("app_resume", appParams())

    override fun trackAppExit() = analytics.logEvent("app_exit", appParams())

    override fun trackScreenShow(context: FragmentActivity) {
        val params = appParams()
        params.putString("screen_class", context.javaClass.simpleName)
        analytics.logEvent("screen_view", params)
    }

    private fun appParams(): Bundle {
        val params = Bundle()
        params.putString("app_name", AppConfiguration.appName)
        return params
    }
}
