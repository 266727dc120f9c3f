/*
 * One-shot effects for the sign-in options: the provider map by key, a service change carrying its
 * provider (null on failure), and an empty case.
 */
package com.evsanor.pressreader.android.accounts.authorization.fragments

import presenter.PresenterEffect
import vr.AuthProvider

sealed interface SocialOptionsState : PresenterEffect {
    data class SocialOptionProvided(
        val map: Map<String, AuthProvider>
    ) : SocialOptionsState

    data class OnServiceChanged(
        val provider: AuthProvider? = null
    ) : SocialOptionsState

    object OptionsEmpty : SocialOptionsState
}
