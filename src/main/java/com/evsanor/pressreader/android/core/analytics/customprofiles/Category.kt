package com.evsanor.pressreader.android.core.analytics.customprofiles

import io.reactivex.ObservableSource
import io.reactivex.functions.Function

/**
 * Kind 0 gives the trackers of the profiles attached to an article category (its name); any other
 * kind treats the value as a custom profile and gives its tracker.
 */
class Category(private val kind: Int, private val factory: ProfileTrackerFactory) :
    Function<Any, ObservableSource<ProfileTracker>> {
    override fun apply(value: Any): ObservableSource<ProfileTracker> =
        ProfileTrackerMapper(if (kind == 0) 1 else 0, factory).apply(value)
}
