package providers

import com.google.gson.annotations.SerializedName

/**
 * One linked external system of the account, as the profile/ExternalSystems call lists it
 * (read with Gson). provider names the sign-in provider it belongs to.
 */
class ProviderInfo {
    @SerializedName(value = "provider", alternate = ["Provider"])
    var provider: String? = null

    /** The subscription behaviour profile the link brings along; null when it brings none. */
    @SerializedName(value = "associatedSubscriptionBehaviourProfileName", alternate = ["AssociatedSubscriptionBehaviourProfileName"])
    var associatedSubscriptionBehaviourProfileName: String? = null
}
