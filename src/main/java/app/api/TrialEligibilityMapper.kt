/*
 * Deserializes a trial eligibility JSON element with Gson and, when a service is given, stores the
 * result on that service before returning it.
 */
package app.api

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.evsanor.pressreader.android.banners.model.TrialEligibilityResponse
import com.evsanor.pressreader.android.core.Service

class TrialEligibilityMapper(private val service: Service?) : Function1<JsonElement, TrialEligibilityResponse> {

    override fun invoke(jsonElement: JsonElement): TrialEligibilityResponse {
        val response = Gson().fromJson<TrialEligibilityResponse>(jsonElement, TrialEligibilityResponse::class.java)
        service?.trialEligibility = response
        return response
    }
}
