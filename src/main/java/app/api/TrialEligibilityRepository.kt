/*
 * Fetches the trial eligibility for a service as a Single of the parsed response.
 */
package app.api

import com.evsanor.pressreader.android.banners.model.TrialEligibilityResponse
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.ServiceManager
import com.evsanor.pressreader.android.core.net.ApiRequest
import io.reactivex.Single

class TrialEligibilityRepository(@JvmField val serviceManager: ServiceManager) {

    companion object {
        @JvmStatic
        fun getTrialEligibility(service: Service?): Single<TrialEligibilityResponse> {
            val request = ApiRequest(service, "subscriptions/trial/eligibility").get()
            // The mapper wraps TrialEligibilityMapper, which stores the result on the service. A
            // failed request or parse yields an empty TrialEligibilityResponse and leaves the
            // service's stored value unchanged.
            val trialEligibilityObservable = io.reactivex.internal.operators.single.SingleMap(request, FunctionWrapper(TrialEligibilityMapper(service)))
            return trialEligibilityObservable.onErrorReturnItem(TrialEligibilityResponse())

        }
    }
}
