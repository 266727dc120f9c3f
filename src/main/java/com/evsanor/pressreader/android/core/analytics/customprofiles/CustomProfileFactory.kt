package com.evsanor.pressreader.android.core.analytics.customprofiles

import com.google.gson.JsonElement

/** Makes the custom analytics profiles the server lists (v1/analytics/profiles). */
class CustomProfileFactory {

    object Parser {
        /** One profile of the list: Id, Type, TrackerId, Version and its Events (event name to URL). */
        @JvmStatic
        fun parse(json: JsonElement): CustomProfile {
            val o = json.asJsonObject
            fun str(name: String): String? = o.get(name)?.takeIf { it.isJsonPrimitive }?.asString
            val events = o.get("Events")?.takeIf { it.isJsonObject }?.asJsonObject?.entrySet()
                ?.filter { it.value.isJsonPrimitive }
                ?.associate { it.key to it.value.asString }
            return CustomProfile(
                str("Id"),
                str("Type")?.toIntOrNull() ?: 0,
                str("TrackerId") ?: "",
                str("Version")?.toIntOrNull() ?: 0,
                CustomProfile.Config(events)
            )
        }
    }
}
