package com.evsanor.pressreader.android.view.model

import com.google.gson.JsonObject

/**
 * The signed-in user's profile as the account screens show it: names, email, the social profile
 * name, and the two mailing choices (promotional offers, news digest) that
 * v1/accounts/current/notificationsettings holds.
 */
class UserInfo(
    @JvmField val firstName: String?,
    @JvmField val lastName: String?,
    @JvmField val email: String?,
    @JvmField val profileName: String?,
    @JvmField val promotionalEnabled: Boolean,
    @JvmField val newsDigestEnabled: Boolean
) {

    /**
     * From the three answers AccountRequests.getProfile zips: the account profile, its notification
     * settings (the keys the settings update sends) and the social profile.
     */
    constructor(profile: JsonObject, notificationSettings: JsonObject, socialProfile: JsonObject) : this(
        profile.stringOrNull("firstName"),
        profile.stringOrNull("lastName"),
        profile.stringOrNull("email"),
        socialProfile.stringOrNull("profileName"),
        notificationSettings.booleanOrFalse("enablePromotional"),
        notificationSettings.booleanOrFalse("enableNewsDigest")
    )

    /** Whether promotional emails are wanted (the account screen's email toggle). */
    val emailEnabled: Boolean
        get() = promotionalEnabled

    /** Whether the news digest is wanted (the account screen's news toggle). */
    val newsEnabled: Boolean
        get() = newsDigestEnabled

    /** First and last name joined by a space; empty when neither is known. */
    fun getFullName(): String = listOfNotNull(firstName, lastName).joinToString(" ").trim()

    /** The same values as one JSON object, stored under the account's user key. */
    fun serialize(): String {
        val json = JsonObject()
        json.addProperty("firstName", firstName)
        json.addProperty("lastName", lastName)
        json.addProperty("email", email)
        json.addProperty("profileName", profileName)
        json.addProperty("enablePromotional", promotionalEnabled)
        json.addProperty("enableNewsDigest", newsDigestEnabled)
        return json.toString()
    }

    override fun toString(): String = "UserInfo(" + serialize() + ")"

    private companion object {
        fun JsonObject.stringOrNull(key: String): String? {
            val element = get(key)
            return if (element == null || element.isJsonNull) null else element.asString
        }

        fun JsonObject.booleanOrFalse(key: String): Boolean {
            val element = get(key)
            return element != null && !element.isJsonNull && element.asBoolean
        }
    }
}
