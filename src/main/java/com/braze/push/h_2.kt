package com.braze.push

import android.os.Build

/**
 * APP'S OWN (R8 outline placed in this package): the API-level guard run before each notification
 * channel is built; channels exist from Android 8.0 (API 26) on, and below it the channel setup
 * stops here (its caller catches the failure).
 */
object h_2 {
    @JvmStatic
    fun a() {
        check(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { "Notification channels need API 26" }
    }
}
