package com.evsanor.pressreader.android.core.net.exception

import com.evsanor.pressreader.android.devicemanagement.model.AccountDevice

/**
 * The server refused to activate another device (error 201): the account already has its limit of
 * devices, listed in devices, from which the user can pick one to deactivate.
 */
class DeviceLimitException(
    serverMessage: String?,
    @JvmField val devices: List<AccountDevice>
) : ResponseException(201, serverMessage)
