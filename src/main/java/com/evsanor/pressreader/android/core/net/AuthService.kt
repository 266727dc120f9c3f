package com.evsanor.pressreader.android.core.net

import com.evsanor.pressreader.android.core.Service
import json.JsonUtils

/** The sign-in address of a service's account on the web (where the account's profile is managed). */
object AuthService {

    /**
     * Asks the server for the web sign-in address of service's account (auth/url); blocks the
     * calling thread. Null without a service or when the answer has no address.
     */
    @JvmStatic
    fun getAuthUrl(service: Service?): String? {
        if (service == null) return null
        val answer = ApiRequest(service, "auth/url").get().blockingGet()
        return if (answer.isJsonPrimitive) answer.asString else JsonUtils.getString(answer, null, "Url", "url")
    }
}
