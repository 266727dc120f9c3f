package com.evsanor.pressreader.android.banners.model

/**
 * Answer of the trial eligibility call (subscriptions/trial/eligibility), read by Gson: whether
 * the user may start the trial and the promo code to start it with. The no-argument instance
 * (not eligible, no code) stands for a failed call.
 */
class TrialEligibilityResponse {
    @JvmField
    var eligible: Boolean = false

    @JvmField
    var promoCode: String? = null

    fun isEligible(): Boolean = eligible
}
