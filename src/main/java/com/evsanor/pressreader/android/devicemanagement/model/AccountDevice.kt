package com.evsanor.pressreader.android.devicemanagement.model

/**
 * One device activated on the user's account, as the device list answer gives it (in the order of
 * its attributes): last-active-at (timestamp, seconds), created-at (seconds), activation-number
 * (deviceId, compared with the current service's client id), client-number (name) and client-name
 * (model).
 */
data class AccountDevice(
    val timestamp: Long,
    val createdAt: Long,
    val deviceId: String,
    val name: String,
    val model: String
)
