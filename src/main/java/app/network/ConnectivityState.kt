/*
 * Holds a ConnectivityManager for callers and has no behaviour of its own.
 */
package app.network

import android.net.ConnectivityManager

class ConnectivityState constructor(
    val manager: ConnectivityManager
)
