package app.remoteconfig

import com.evsanor.pressreader.android.core.Service
import features.FeatureType

/**
 * The switches the content server sets for this installation: whether issue downloads are open,
 * the features turned on per screen, whether the environment is restricted (no contact links),
 * custom profiles, and the article tools flag. Access to a service's paid content is checked here
 * against the service's own state, so a service that is neither activated nor subscribed gets none.
 */
class RemoteConfig {
    /** Issue downloads from the library are allowed. */
    @JvmField
    var isEnabled: Boolean = true

    /** Restricted environments open no phone, email or web links from pages. */
    @JvmField
    var restricted: Boolean = false

    /** Custom (publisher) profiles are added to the article data. */
    @JvmField
    var isCustomProfilesEnabled: Boolean = false

    /** The catalog hub may offer the local store (a hotspot's publications) among its filters. */
    @JvmField
    var includeLocalStoreEnabled: Boolean = false

    /** The last trial eligibility answer the server gave; not eligible until one came. */
    @JvmField
    var trialEligibility = com.evsanor.pressreader.android.banners.model.TrialEligibilityResponse()

    @JvmField
    val featureSettings = FeatureSettings()

    @JvmField
    val values = Values()

    fun isRestricted(): Boolean = restricted

    /** The licence check: the service must be activated and carry a subscription. */
    fun hasAccess(service: Service?): Boolean =
        service != null && service.isActivated && service.isSubscribed

    /** On/off per feature; a feature the server never named is off. */
    class FeatureSettings {
        private val flags = HashMap<FeatureType, Boolean>()

        operator fun get(type: FeatureType): Boolean = flags[type] ?: false

        operator fun set(type: FeatureType, enabled: Boolean) {
            flags[type] = enabled
        }
    }

    /** Loose values; the flag turns the article tools on when no session settings do. */
    class Values {
        private var flag: Boolean = false

        fun getFlag(): Boolean? = flag

        fun setFlag(value: Boolean) {
            flag = value
        }
    }
}
