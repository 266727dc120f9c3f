package com.evsanor.pressreader.android.core

/**
 * One account on the content server (a "service"): callers read its numeric id, which is also the
 * "service_id" argument that account screens receive.
 */
open class Service(@JvmField var id: Long) {
    /** The id, under the name the service change events compare it by. */
    val serviceId: Long
        get() = id

    @JvmField
    var name: String? = null

    /** The service the user prefers for orders: it wins over the one a screen asks for. */
    @JvmField
    var isPreferred: Boolean = false

    /** When the service's catalog was loaded last (ms; 0 before the first load), as the catalog records it. */
    val timestamp: Long
        get() = app.di2.AppContainer.instance.userManager.preferences.getLong("CatalogUpdateDate_$id", 0L)

    /** The last answer of the trial eligibility call for this account; null until one came. */
    @JvmField
    var trialEligibility: com.evsanor.pressreader.android.banners.model.TrialEligibilityResponse? = null

    /** The name of the user signed in on this account; empty while nobody is. */
    @JvmField
    var userName: String? = ""

    /** The login the user signed in with (sent when the account has no user name). */
    @JvmField
    var login: String? = null

    /** The user's name as the profile shows it. */
    @JvmField
    var displayName: String? = null

    @JvmField
    var avatarUrl: String? = null

    /** The user's id on the content server (the avatar placeholder is drawn from it). */
    @JvmField
    var userId: String? = null

    /** The number this device was activated with on the account, and the client number it names. */
    @JvmField
    var activationNumber: String? = null

    var clientNumber: String? = null

    /** Sent in the body of auto-delivery orders. */
    var activationId: String? = null

    /** The server accepted the account's credentials. */
    @JvmField
    var authorized: Boolean = false

    /** A user is signed in on the account; guest when that user is a guest. */
    @JvmField
    var loggedIn: Boolean = false

    @JvmField
    var guest: Boolean = false

    /** The account is served by a local server (a hotspot's box) rather than the content server. */
    @JvmField
    var localServer: Boolean = false

    /** The server address the account's requests go to. */
    @JvmField
    var baseUrl: String? = null

    @JvmField
    var language: String? = null

    @JvmField
    var regionId: String? = null

    /** The hotspot the account is in, as the account's last status gave it; null for none. */
    @JvmField
    var hotspot: hotspot.HotSpotState? = null

    /** Switched off accounts are passed over when an issue is ordered. */
    @JvmField
    var isEnabled: Boolean = true

    /** The account orders go through when the user preferred none. */
    @JvmField
    var isDefault: Boolean = false

    @JvmField
    var isPremium: Boolean = false

    /** Issues of a freemium account are opened through a request for access. */
    @JvmField
    var isFreemium: Boolean = false

    @JvmField
    var isSubscribed: Boolean = false

    /** The account holds documents of its own (shown as a documents section of the hub). */
    @JvmField
    var hasDocuments: Boolean = false

    @JvmField
    var mirovikEnabled: Boolean = false

    /** Signed in through single sign-on: the account screen offers no password change. */
    @JvmField
    var isSsoAccount: Boolean = false

    /** Signed in through a social network: only the social profile is loaded. */
    @JvmField
    var isSocialAccount: Boolean = false

    @JvmField
    var isProfileEnabled: Boolean = false

    /** The user opted out of the account's mailings. */
    @JvmField
    var isOptOut: Boolean = false

    /** The last service info the server gave for the account; null until it is loaded (then it is reused). */
    @JvmField
    var serviceInfo: resource.ServiceInfo? = null

    /** The signed-in user's profile; null until the account's profile is loaded. */
    @JvmField
    var userInfo: com.evsanor.pressreader.android.view.model.UserInfo? = null

    /** The user's profile under the order screen's name. */
    val profile: com.evsanor.pressreader.android.view.model.UserInfo?
        get() = userInfo

    /** The key the profile of the account's user is kept under in the user preferences: one per account. */
    @JvmField
    var userKey: String = "user_info_$id"

    /** The account's own content comes with translations. */
    @JvmField
    var supportsTranslation: Boolean = false

    /** The account shows its popup over the pages of its issues. */
    @JvmField
    var hasPopup: Boolean = false

    /** The account's access is restricted: listening (radio) is shown as unavailable. */
    @JvmField
    var isRestricted: Boolean = false

    /** The app's main account (the content server's own), as opposed to the accounts linked to it. */
    @JvmField
    var isMain: Boolean = false

    /** An account of an external system linked to the user's (favorites are offered only without such). */
    @JvmField
    var isExternal: Boolean = false

    /** The user may delete his account on this service. */
    @JvmField
    var isAccountDeletionAllowed: Boolean = false

    /** The account shows one title only. */
    @JvmField
    var singleTitleMode: Boolean = false

    /**
     * The account's last known subscription status (an app.dialogs.SubscriptionStatus; that class
     * is outside the core build, so it is held as Any and readers cast); null until one is known.
     */
    var subscriptionStatus: Any? = null

    /** The server wants this service authorized again before it is used. */
    var requiresUpdate: Boolean = false

    /** How the user signed in to this service (a provider id such as "email"); null until known. */
    var authProvider: String? = null

    /** A provider may sign in to this service without asking the user. */
    var isSilentAllowed: Boolean = false

    /** Has the service's account information loaded again from the server (ServiceReloadEvent). */
    fun refreshAccount() {
        bus.EventBus.instance.post(events.ServiceReloadEvent(this))
    }

    fun getId(): Long = id

    fun getName(): String? = name

    /** The name requests and bundles give the account: its service name. */
    fun getServiceName(): String? = name

    fun getUserId(): String? = userId

    fun getBaseUrl(): String? = baseUrl

    fun getLanguage(): String? = language

    fun getRegionId(): String? = regionId

    /** A user is authorized on the account (the device's own activation names none). */
    fun isAuthorized(): Boolean = authorized && loggedIn

    fun isFreemium(): Boolean = isFreemium

    fun isSocialAccount(): Boolean = isSocialAccount

    /** The account the app reads with now (the service manager's current one). */
    fun isSelected(): Boolean = app.di2.AppContainer.instance.serviceManager.currentService === this

    /** Usable: switched on and accepted by the server. An inactive account counts as none. */
    fun isActive(): Boolean = isEnabled && authorized

    val isActive: Boolean
        @JvmName("active") get() = isActive()

    val isDisabled: Boolean
        get() = !isEnabled

    /** The device was activated on the account. */
    val isActivated: Boolean
        get() = !activationNumber.isNullOrEmpty()

    val isLocal: Boolean
        get() = localServer

    /** This device's id, as it authorized the account's devices (the activation number the device list names it by). */
    val clientId: String?
        get() = app.di2.AppContainer.getInstance().generalInfo.deviceId

    /** Connected: the server accepted the account's credentials. */
    val isConnected: Boolean
        get() = authorized

    /** A user is signed in on the account. */
    fun isSignedIn(): Boolean = !isAnonymous()

    /** Nobody is signed in on the account. */
    fun isAnonymous(): Boolean = !loggedIn

    /** No registered user: nobody signed in, or a guest. */
    fun isUnregistered(): Boolean = !loggedIn || guest

    /** The account is the device's own: activated without a signed-in user. */
    fun isDeviceAccount(): Boolean = isActivated && !loggedIn

    /** Leaving a device account resets the activation instead of signing out. */
    fun isDeviceActivation(): Boolean = isDeviceAccount()

    /** A known account: it has an id and a service name. */
    fun isValid(): Boolean = id > 0 && !name.isNullOrEmpty()

    fun updateSingleTitleMode(enabled: Boolean) {
        singleTitleMode = enabled
    }

    /** Names the account in the sign-out dialog: the user, then the account it is on. */
    /**
     * Whether the account's subscription is one the app can manage (a signed-in account of the
     * app's own sign-in, not an external or single-sign-on one).
     */
    fun isSubscriptionManaged(): Boolean = isSignedIn() && !isExternal && !isSsoAccount

    fun getAccountDescription(): String {
        val user = displayName?.takeIf { it.isNotBlank() } ?: userName?.takeIf { it.isNotBlank() } ?: login
        return if (user.isNullOrBlank()) name.orEmpty() else if (name.isNullOrEmpty()) user else "$user ($name)"
    }

    override fun toString(): String = "Service(id=$id, name=$name)"
}
