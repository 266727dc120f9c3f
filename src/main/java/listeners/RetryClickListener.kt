package listeners

import android.view.View
import com.evsanor.pressreader.android.oem.onboarding.fragment.OemOnboardingFragment
import controls.browseViewModelOf

/** The loading view's Retry: the screen loads its list again. */
class RetryClickListener(@Suppress("UNUSED_PARAMETER") kind: Int, private val fragment: OemOnboardingFragment) : View.OnClickListener {
    override fun onClick(v: View?) = browseViewModelOf(fragment).loadContent()
}
