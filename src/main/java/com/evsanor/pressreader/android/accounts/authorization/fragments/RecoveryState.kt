/*
 * States of the screen's recovery flow: idle at first, started when the request goes out, an error
 * on failure, and a provider for account management.
 */
package com.evsanor.pressreader.android.accounts.authorization.fragments

import presenter.PresenterState
import vr.AuthProvider

sealed interface RecoveryState : PresenterState {
    data class SocialProviderState(
        val provider: AuthProvider?
    ) : RecoveryState

    object RecoveryIdle : RecoveryState

    object RecoveryStarted : RecoveryState

    data class RecoveryStateError(
        val error: Throwable
    ) : RecoveryState

    data class RecoveryStateSuccess(
        val userName: String
    ) : RecoveryState
}
