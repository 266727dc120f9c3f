package trial

import com.evsanor.pressreader.android.banners.model.TrialEligibilityResponse
import com.evsanor.pressreader.android.core.Service

/** Whether a service may start a free trial, from the last eligibility answer the server gave it. */
open class TrialEligibilityDelegate {

    /** The last eligibility answer of the service; null until one came. */
    open fun eligibility(service: Service?): TrialEligibilityResponse? = service?.trialEligibility
}
