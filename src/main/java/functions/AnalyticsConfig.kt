package functions

import io.reactivex.Single

/** The analytics settings of the reader's event tracker: which issue events it sends. */
class AnalyticsConfig(private val settings: Settings) {

    class Settings(val downloadEventsEnabled: Boolean, val readEventsEnabled: Boolean)

    /** The settings as they stand when the tracker reports an event. */
    fun loadSettings(): Single<Settings> = Single.fromCallable { settings }
}
