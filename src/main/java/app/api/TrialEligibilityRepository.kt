package app.api

import com.evsanor.pressreader.android.banners.model.TrialEligibilityResponse
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.ServiceManager
import com.evsanor.pressreader.android.core.net.ApiRequest
import ov.t_2

class TrialEligibilityRepository(val serviceManager: ServiceManager) {

    companion object {
        @JvmStatic
        fun getTrialEligibility(service: Service?): t_2<TrialEligibilityResponse> {
            // The request goes through the given service, and TrialEligibilityMapper also stores
            // the mapped result on it.
            val request = ApiRequest(service, "subscriptions/trial/eligibility").get()
            val trialEligibilityObservable = ov.r_2(request, FunctionWrapper(TrialEligibilityMapper(service)))
            // An empty TrialEligibilityResponse is passed as the default value.
            return trialEligibilityObservable.l(TrialEligibilityResponse())

        }
    }
}
