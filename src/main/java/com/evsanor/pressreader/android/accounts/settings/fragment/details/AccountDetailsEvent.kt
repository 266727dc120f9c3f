package com.evsanor.pressreader.android.accounts.settings.fragment.details

import providers.ProviderInfo
import vr.AuthProvider

/**
 * Events the account details view model handles in handleEvent.
 */
sealed class AccountDetailsEvent {
    object RefreshRequested : AccountDetailsEvent()
    object Start : AccountDetailsEvent()
    object Stop : AccountDetailsEvent()
    object ChangePassword : AccountDetailsEvent()
    object Unlink : AccountDetailsEvent()
    object OpenSubscription : AccountDetailsEvent()
    object SignOut : AccountDetailsEvent()
    object DeleteAccount : AccountDetailsEvent()
    object OpenNotifications : AccountDetailsEvent()
    object OpenPrivacy : AccountDetailsEvent()

    data class ProfileSelected(val profileId: String) : AccountDetailsEvent()

    /** info is the provider's linked profile, null when the account has none for it. */
    data class LinkProvider(val provider: AuthProvider, val info: ProviderInfo?) : AccountDetailsEvent()

    /** id names the linked external system to remove. */
    data class RemoveExternal(val id: String) : AccountDetailsEvent()

    data class ChangeAvatar(val requestCode: Int) : AccountDetailsEvent()

    data class EmailToggled(val enabled: Boolean) : AccountDetailsEvent()

    data class NewsToggled(val enabled: Boolean) : AccountDetailsEvent()

    data class SetRefreshing(val isRefreshing: Boolean) : AccountDetailsEvent()
}
