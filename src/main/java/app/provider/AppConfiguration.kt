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

    /** Edition-wide switches. */
    class General {
        /** A limited edition: no email block, news digest, offers or credit on the account screen. */
        @JvmField
        var isLimited = false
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
