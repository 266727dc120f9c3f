package com.evsanor.pressreader.android.core.analytics.customprofiles

import android.content.Context
import com.google.android.gms.internal.ads.kr_2
import app.api.CustomProfileListMapper
import com.google.gson.JsonElement
import com.evsanor.pressreader.android.core.net.ApiRequest
import io.reactivex.Observable
import io.reactivex.Single
import java.util.Optional
import java.util.concurrent.ConcurrentHashMap
import model.Issue
import model.ShareTarget

/**
 * Finds the custom analytics profiles of titles and article categories and makes one tracker per
 * profile. The profiles of a key (a title's profile id or a category) are asked of the server
 * once, under v1/analytics/profiles, and kept for the process; a failed request gives none.
 */
class ProfileTrackerFactory(private val context: Context) {

    private val profilesByKey = ConcurrentHashMap<String, List<CustomProfile>>()
    private val trackers = ConcurrentHashMap<String, ProfileTracker>()

    /** The profiles of key; the server is asked only the first time. */
    fun getProfilesForKey(key: String): Single<List<CustomProfile>> {
        profilesByKey[key]?.let { return Single.just(it) }
        val request = ApiRequest(kr_2.a(), "v1/analytics/profiles")
        request.addQueryParam("key", key)
        return request.get()
            .map { parseProfiles(it) }
            .doOnSuccess { profilesByKey[key] = it }
            .onErrorReturnItem(emptyList())
    }

    /** The first profile of the title the share target names, empty when it has none. */
    fun getProfileTrackerForCid(shareTarget: ShareTarget): Single<Optional<CustomProfile>> {
        val key = shareTarget.profileId() ?: return Single.just(Optional.empty())
        return getProfilesForKey(key).map { Optional.ofNullable(it.firstOrNull()) }
    }

    /** The trackers of the profiles of an article category. */
    fun getProfileTrackersForCategory(category: String): Observable<ProfileTracker> =
        getProfilesForKey(category).toObservable()
            .flatMap { Observable.fromIterable(it) }
            .map { getTracker(it) }

    /** The profiles of an issue's title (what the article JSON lists as its analytic profiles). */
    fun getProfiles(issue: Issue?): Single<List<CustomProfile>> {
        val key = issue?.item?.cid ?: return Single.just(emptyList())
        return getProfilesForKey(key)
    }

    /** The tracker of a profile: one per profile id and version, made on first use. */
    fun getTracker(profile: CustomProfile): ProfileTracker =
        trackers.getOrPut("${profile.id}/${profile.version}") { ProfileTracker(profile) }

    private fun parseProfiles(json: JsonElement): List<CustomProfile> {
        val array = when {
            json.isJsonObject && json.asJsonObject.get("Profiles")?.isJsonArray == true -> json.asJsonObject.get("Profiles")
            else -> json
        }
        @Suppress("UNCHECKED_CAST")
        return CustomProfileListMapper().apply(array) as List<CustomProfile>
    }
}
