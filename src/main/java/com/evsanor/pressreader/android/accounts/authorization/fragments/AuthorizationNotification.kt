package com.evsanor.pressreader.android.accounts.authorization.fragments

import presenter.PresenterEffect
import social.SocialProvider

/** One-shot notices of the sign-in screen. */
sealed interface AuthorizationNotification : PresenterEffect {
    data class Error(val message: String) : AuthorizationNotification

    /** The provider to go on with (the screen's "provider" argument, once the service is loaded). */
    data class ProviderSelected(val provider: SocialProvider) : AuthorizationNotification
}
