package com.evsanor.pressreader.android.core.analytics.customprofiles

import io.reactivex.schedulers.Schedulers
import java.net.HttpURLConnection
import java.net.URL
import timber.log.Timber
import tracking.TrackingEvent

/**
 * Sends the events of a custom profile: each event is a GET of its URL, made off the main thread;
 * a failed call is only logged.
 */
abstract class EventTracker {
    open fun send(event: TrackingEvent) {
        Schedulers.io().scheduleDirect {
            try {
                val connection = URL(event.url).openConnection() as HttpURLConnection
                try {
                    connection.requestMethod = "GET"
                    connection.responseCode
                } finally {
                    connection.disconnect()
                }
            } catch (e: Exception) {
                Timber.e(e, "tracking call failed: %s", event.url)
            }
        }
    }
}
