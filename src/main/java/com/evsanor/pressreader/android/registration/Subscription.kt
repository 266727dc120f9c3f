package com.evsanor.pressreader.android.registration

/**
 * A subscription offer of the service: its price as shown, whether it is a trial, and the promo
 * campaign it comes with (null for none).
 */
class Subscription(
    @JvmField val price: String?,
    @JvmField val isTrial: Boolean,
    @JvmField val promoCampaign: PromoCampaign?,
)
