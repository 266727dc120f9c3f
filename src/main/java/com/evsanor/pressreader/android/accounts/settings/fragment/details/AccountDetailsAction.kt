package com.evsanor.pressreader.android.accounts.settings.fragment.details

import com.evsanor.pressreader.android.core.Service
import providers.ProviderInfo
import vr.AuthProvider

/**
 * What goes between the account details screen and its view model: the view's clicks (handleAction)
 * and the one-shot results the view model sends back (emitEffect), such as Error or Loading.
 */
sealed class AccountDetailsAction {
    object AutodeliveryClicked : AccountDetailsAction()
    object AvatarClicked : AccountDetailsAction()
    object AvatarUpdated : AccountDetailsAction()
    object Close : AccountDetailsAction()
    object DeleteAccountClicked : AccountDetailsAction()
    object DeviceManagementClicked : AccountDetailsAction()
    object Help : AccountDetailsAction()
    object Logout : AccountDetailsAction()
    object OfflineClicked : AccountDetailsAction()
    object OpenServiceSettings : AccountDetailsAction()
    object OptionAClicked : AccountDetailsAction()
    object OptionBClicked : AccountDetailsAction()
    object OptionCClicked : AccountDetailsAction()
    object Refresh : AccountDetailsAction()
    object Settings : AccountDetailsAction()
    object Show : AccountDetailsAction()
    object SignOutClicked : AccountDetailsAction()
    object Success : AccountDetailsAction()
    object TakePhotoClicked : AccountDetailsAction()
    object Upgrade : AccountDetailsAction()

    /** The index is the product id the cancel dialog was opened for. */
    data class CancelProduct(val index: Int) : AccountDetailsAction()

    /** A failed request; message is the error's message, which may be null. */
    data class Error(val message: String?) : AccountDetailsAction()

    data class Loading(val isLoading: Boolean) : AccountDetailsAction()

    data class ManageSubscription(val productId: String) : AccountDetailsAction()

    /** Opens the sign-in of provider for service, sent when no linked profile is known for it. */
    data class Navigate(val provider: AuthProvider, val service: Service) : AccountDetailsAction()

    /** Opens the linking of provider to the account. */
    data class NavigateLink(val provider: AuthProvider) : AccountDetailsAction()

    data class ProviderClicked(val provider: AuthProvider, val source: ProviderInfo) : AccountDetailsAction()

    data class ShowServiceInfo(val name: String?) : AccountDetailsAction()

    /** Unlinks the social account from the reader's account. */
    data class UnlinkSocialAccount(val socialAccount: social.SocialAccount) : AccountDetailsAction()

    /** Opens the social account's page. */
    data class OpenSocialAccount(val socialAccount: social.SocialAccount) : AccountDetailsAction()
}
