package app.tasks2

import android.content.Context
import app.di2.AppContainer

/** Work done with a setting changed for its duration (DispatchTask kind 0 runs it, then release()). */
object LocaleUtils {
    /** Holds the changed setting until release() puts the previous one back. */
    fun interface ScopedRunnable {
        fun release()
    }

    /** The language tag the app is set to show (the configuration's language), "" for the device's. */
    fun getAppLocaleTag(context: Context): String = AppContainer.getInstance().appConfiguration.language.orEmpty()
}
