package com.evsanor.pressreader.android.devicemanagement.model

/**
 * One device activated on the user's account, as the device list answer gives it (in the order of
 * its attributes): last-active-at (timestamp, seconds), created-at (seconds), activation-number
 * (model, shown under the device name), client-number (deviceId, compared with the current
 * service's client id) and client-name (name).
 */
data class AccountDevice(
    val timestamp: Long,
    val createdAt: Long,
    val model: String?,
    val deviceId: String?,
    val name: String?
)
