package watermark

import android.view.View
import com.evsanor.pressreader.android.onboarding.OnboardingIntroFragment

/** The onboarding intro's "choose" (kind 0): the publications to follow open. */
class FragmentClickAction(private val kind: Int, private val fragment: OnboardingIntroFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (kind == 0) fragment.pageController.showOnboarding(fragment.routerFragment, null)
    }
}
