package common

import app.dialogs.NetworkUtils

/** Whether the device can reach the network now. */
object NetworkState {
    @JvmStatic
    fun isConnected(): Boolean = NetworkUtils.isConnected()
}
