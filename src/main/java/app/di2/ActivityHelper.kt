package app.di2

import android.app.Activity
import java.lang.ref.WeakReference

/** Keeps the activity a dialog screen was last attached to. */
class ActivityHelper {
    var activity = WeakReference<Activity>(null)
        private set

    fun setup(activity: Activity) {
        this.activity = WeakReference(activity)
    }

    fun attach(activity: Activity) = setup(activity)
}
