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

    /**
     * The auth ticket of service's account as the text view's page takes it (the JSON of the
     * server's auth/ticket answer); blocks the calling thread. forceRefresh asks for a fresh one.
     * Null without a service.
     */
    @JvmStatic
    fun getTicket(service: Service?, forceRefresh: Boolean): String? {
        if (service == null) return null
        val request = ApiRequest(service, "auth/ticket")
        if (forceRefresh) request.addParam("refresh", "true")
        return request.get().blockingGet().toString()
    }
}
