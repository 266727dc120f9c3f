/*
 * Holds one account device for display, flagging the current one.
 */
package app.account.ui

import java.util.Date

data class UiAccountDevice(
    val activationNumber: String,
    val clientNumber: String,
    val clientName: String,
    val lastActiveAt: Date,
    val isCurrentDevice: Boolean
)
