package com.evsanor.pressreader.android.devicemanagement

/** What the device management screen shows about its list: loading, shown, or a failure. */
sealed class DeviceManagementEvents {
    object DeviceLoadingEvent : DeviceManagementEvents()

    object DeviceIdleEvent : DeviceManagementEvents()

    /** A request failed; code 0 is a failure the reader may retry (the list is asked for again). */
    data class DeviceErrorEvent(val code: Int) : DeviceManagementEvents() {
        val canRetry: Boolean
            get() = code == 0
    }
}
