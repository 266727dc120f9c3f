package app.provider

/**
 * The app's configuration. appName is the process-wide name the container sets at start (it names
 * the shared preferences and the data folder).
 *
 * The sections below hold the switches of the app's configuration; each one is off until the
 * configuration sets it.
 */
open class AppConfiguration {

    @JvmField
    val general = General()

    @JvmField
    val accountSettings = AccountSettings()

    @JvmField
    val features = Features()

    @JvmField
    val sso = Sso()

    @JvmField
    val oem = Oem()

    @JvmField
    val account = Account()

    @JvmField
    val customerService = CustomerService()

    private val auth0Config = Auth0Config()

    /** The Auth0 client the sign-out goes through; an empty client id means no Auth0 sign-in. */
    fun getAuth0Config(): Auth0Config = auth0Config

    /** Edition-wide switches. */
    class General {
        /** A limited edition: no email block, news digest, offers or credit on the account screen. */
        @JvmField
        var isLimited = false
        /** Accounts are switched off: no sign-in, profile or account button. */
        @JvmField
        var accountsDisabled = false
        @JvmField
        val onlineView = OnlineView()
    }

    /** A link to the edition's online view, shown as a button where location says. */
    class OnlineView {
        @JvmField
        var location: OnlineViewLocation? = null
        @JvmField
        var url: String = ""
        @JvmField
        var title: String = ""
    }

    enum class OnlineViewLocation {
        More
    }

    /** What the account details screen offers. */
    class AccountSettings {
        @JvmField
        var showSubscriptionStatus = false
        @JvmField
        var showBundles = false
        @JvmField
        var showLinkedAccounts = false
        @JvmField
        var isChangePasswordEnabled = false
        @JvmField
        var isResetPasswordEnabled = false
    }

    /** Feature switches and the modes that restrict them. */
    class Features {
        @JvmField
        var isDeleteAccountEnabled = false
        @JvmField
        var isRestrictedMode = false
        @JvmField
        var isManagedMode = false
        @JvmField
        var isReadOnlyMode = false
        @JvmField
        var isNewsDigestEnabled = false
        @JvmField
        var isOffersAndPromotionsEnabled = false
        /** Read only in OEM mode: whether the settings screen is offered. */
        @JvmField
        var settingsEnabled = false
        /** Read only in OEM mode: whether sign-in is offered. */
        @JvmField
        var signInEnabled = false
    }

    /** OEM mode: an edition built for a partner, where settings and sign-in follow the feature switches. */
    class Oem {
        @JvmField
        var enabled = false
    }

    /** The user account: the account button, the support contacts and the web login page. */
    class Account {
        @JvmField
        var enabled = false
        /** The account button shows even before any service is signed in. */
        @JvmField
        var availableWithoutSignIn = false
        @JvmField
        var supportEmail: String? = null
        @JvmField
        var supportUrl: String? = null
        @JvmField
        val webLogin = WebLogin()
    }

    class WebLogin {
        @JvmField
        var url: String = ""
    }

    class CustomerService {
        @JvmField
        var enabled = false
    }

    class Auth0Config(private val clientId: String = "", private val domain: String = "") {

        fun getClientId(): String = clientId

        fun getDomain(): String = domain
    }

    /** Single sign-on: when enabled, accounts sign in through the "signIn" providers. */
    class Sso {
        @JvmField
        var enabled = false
    }

    companion object {
        @JvmField
        var appName: String = ""
    }
}
