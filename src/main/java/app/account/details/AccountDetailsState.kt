/*
 * Holds one immutable snapshot of what the account details screen shows: visibility and enablement
 * flags, the current service, subscription and user data, and lists of bundle products, sign-in
 * providers and linked profiles. As a data class implementing PresenterState, a changed state is
 * made with copy(), and equality compares every property.
 */
package app.account.details

import app.bundles.UserBundleProduct
import app.dialogs.SubscriptionStatus
import vr.AuthProvider
import providers.ProviderInfo
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.view.model.UserInfo
import presenter.PresenterState

/**
 * Every property has a default, so AccountDetailsState() is the empty state: all flags false,
 * references null and collections empty. List elements and map keys and values are nullable, so
 * readers must handle null entries.
 */
data class AccountDetailsState(
    val needShowAvatar: Boolean = false,
    val service: Service? = null,
    val needShowToolbar: Boolean = false,
    val isUserSignedIn: Boolean = false,
    val isDeleteAccountAvailable: Boolean = false,
    val isChangePasswordEnabled: Boolean = false,
    val isResetPasswordEnabled: Boolean = false,
    val isSingleTitleMode: Boolean = false,
    val isServiceReachable: Boolean = false,
    val isServiceOptOut: Boolean = false,
    val needShowSubscription: Boolean = false,
    val isEmailBlockVisible: Boolean = false,
    val isNewsDigestVisible: Boolean = false,
    val isOffersAndPromotionsVisible: Boolean = false,
    val subscriptionStatus: SubscriptionStatus? = null,
    val isCreditValid: Boolean = false,
    val passwordRecoveryUrl: String? = null,
    val userAvatarUrl: String? = null,
    val userInfo: UserInfo? = null,
    val userBundleProducts: List<UserBundleProduct?> = listOf(),
    val socialSignInProviders: List<AuthProvider?> = listOf(),
    val linkedSocialProfiles: Map<String?, ProviderInfo?> = mapOf(),
    ) : PresenterState {
    /**
     * Replaces the generated toString with one that starts with "State(" and lists all 22
     * properties in declaration order. A property added to the constructor will not appear here
     * until this string is extended.
     */
    override fun toString(): String =
        "State(needShowAvatar=" + needShowAvatar + ", service=" + service + ", needShowToolbar=" + needShowToolbar +
            ", isUserSignedIn=" + isUserSignedIn + ", isDeleteAccountAvailable=" + isDeleteAccountAvailable +
            ", isChangePasswordEnabled=" + isChangePasswordEnabled + ", isResetPasswordEnabled=" + isResetPasswordEnabled +
            ", isSingleTitleMode=" + isSingleTitleMode +
            ", isServiceReachable=" + isServiceReachable + ", isServiceOptOut=" + isServiceOptOut +
            ", needShowSubscription=" + needShowSubscription + ", isEmailBlockVisible=" + isEmailBlockVisible +
            ", isNewsDigestVisible=" + isNewsDigestVisible +
            ", isOffersAndPromotionsVisible=" + isOffersAndPromotionsVisible +
            ", subscriptionStatus=" + subscriptionStatus + ", isCreditValid=" + isCreditValid +
            ", passwordRecoveryUrl=" + passwordRecoveryUrl + ", userAvatarUrl=" + userAvatarUrl +
            ", userInfo=" + userInfo + ", userBundleProducts=" + userBundleProducts +
            ", socialSignInProviders=" + socialSignInProviders + ", linkedSocialProfiles=" + linkedSocialProfiles + ")"
}
