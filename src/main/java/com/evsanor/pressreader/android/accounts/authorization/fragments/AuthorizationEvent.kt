package com.evsanor.pressreader.android.accounts.authorization.fragments

import android.content.Intent

import presenter.PresenterEvent
import social.SocialProvider
import vr.AuthProvider

/**
 * Events handled by AuthorizationViewModel.onEvent. Its `when` covers every case, so a new case
 * needs a branch there.
 */
sealed interface AuthorizationEvent : PresenterEvent {
    object ShowServices : AuthorizationEvent

    /**
     * Passed unchanged to clientConfigRepository.processActivityResult; data may be null.
     */
    data class SocialNetworkActivityResult(
        val requestCode: Int,
        val resultCode: Int,
        val data: Intent?
    ) : AuthorizationEvent

    object SignInClicked : AuthorizationEvent

    object ManageAccountClicked : AuthorizationEvent

    data class RecoveryAction(
        val userName: String
    ) : AuthorizationEvent

    data class OnServiceChangeRequired(
        val provider: AuthProvider
    ) : AuthorizationEvent

    object DisconnectAll : AuthorizationEvent

    /** Sign in with the email form's user name, password and client name. */
    data class LogInClicked(
        val login: String,
        val password: String,
        val clientName: String
    ) : AuthorizationEvent

    object SignUpClicked : AuthorizationEvent

    /** The screen was opened for a provider (its "provider" argument): the service is loaded for it. */
    object ServiceChangeRequired : AuthorizationEvent

    data class ProviderAuthorizationRequested(
        val provider: SocialProvider
    ) : AuthorizationEvent
}
