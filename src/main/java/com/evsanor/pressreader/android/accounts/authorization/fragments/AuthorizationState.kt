package com.evsanor.pressreader.android.accounts.authorization.fragments

import presenter.PresenterState
import social.SocialProvider

/** The sign-in screen's state as AuthorizationFragment renders it. */
sealed interface AuthorizationState : PresenterState {
    /** The email form is busy signing in. */
    data class Loading(val isLoading: Boolean) : AuthorizationState

    /** The recovery page is busy sending the recovery request. */
    data class RecoveryLoading(val isLoading: Boolean) : AuthorizationState

    /** The social providers the onboarding page offers. */
    data class Providers(val providers: List<SocialProvider>) : AuthorizationState

    /** Sign-in ended: the screen closes with the result. */
    data class Completed(val resultCode: Int, val fromAuthorization: Boolean) : AuthorizationState
}
