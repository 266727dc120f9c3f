package com.evsanor.pressreader.android.core.analytics.customprofiles

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

/**
 * Kind 0 turns a custom profile into its tracker (the factory's, one per profile); any other kind
 * reads the value as an article category and gives the trackers of its profiles.
 */
class ProfileTrackerMapper(private val kind: Int, private val factory: ProfileTrackerFactory) :
    Function<Any, ObservableSource<ProfileTracker>> {
    override fun apply(value: Any): ObservableSource<ProfileTracker> =
        when (kind) {
            0 -> Observable.just(factory.getTracker(value as CustomProfile))
            else -> factory.getProfileTrackersForCategory(value.toString())
        }
}
