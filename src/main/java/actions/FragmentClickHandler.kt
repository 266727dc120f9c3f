package actions

import android.app.Activity
import android.view.View
import com.evsanor.pressreader.android.onboarding.OnboardingIntroFragment

/** The onboarding intro's "maybe later" (kind 1): the intro is dismissed and closes. */
class FragmentClickHandler(private val kind: Int, private val fragment: OnboardingIntroFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (kind == 1) {
            fragment.introListener?.onDismiss()
            fragment.finishWithTargetController(Activity.RESULT_CANCELED)
        }
    }
}
