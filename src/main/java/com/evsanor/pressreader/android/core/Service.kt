package com.evsanor.pressreader.android.core

/**
 * One account on the content server (a "service"): callers read its numeric id, which is also the
 * "service_id" argument that account screens receive.
 */
open class Service(@JvmField var id: Long) {
    @JvmField
    var name: String? = null

    /** The last answer of the trial eligibility call for this account; null until one came. */
    @JvmField
    var trialEligibility: com.evsanor.pressreader.android.banners.model.TrialEligibilityResponse? = null

    override fun toString(): String = "Service(id=$id, name=$name)"
}
