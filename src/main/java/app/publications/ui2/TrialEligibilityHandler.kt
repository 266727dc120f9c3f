/*
 * Recreates the fragment's TrialPresenter and runs an eligibility check when the placement is
 * premiumtrial-try, compared ignoring case; other placements do nothing, and the response argument
 * is never read.
 */
package app.publications.ui2

import com.evsanor.pressreader.android.banners.model.TrialEligibilityResponse
import com.evsanor.pressreader.android.publications.fragment.PublicationsHubFragment
import app.subscription2.TrialPresenter

class TrialEligibilityHandler(
        private val placement: String,
        private val fragment: PublicationsHubFragment)
    : (TrialEligibilityResponse?) -> Unit {

    override fun invoke(response: TrialEligibilityResponse?) {
        if (!"premiumtrial-details".equals(placement, true) &&
                "premiumtrial-try".equals(placement, true)) {
            fragment.trialPresenter?.let {
                // Any previous presenter is disposed and cleared before the new one is made.
                it.dispose()
                fragment.trialPresenter = null
            }
            val presenter = TrialPresenter(fragment.activity)
            // throws if the view model has not been initialized yet
            fragment.viewModel
            presenter.checkTrialEligibility(true)
            fragment.trialPresenter = presenter
        }
    }

}
