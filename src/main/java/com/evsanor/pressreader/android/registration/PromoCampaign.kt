package com.evsanor.pressreader.android.registration

/** A promotion a subscription offers, such as a free trial of durationDays days. */
class PromoCampaign(
    @JvmField val id: String?,
    @JvmField val durationDays: Int,
)
