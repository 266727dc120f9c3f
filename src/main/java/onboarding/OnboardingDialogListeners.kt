package onboarding

import android.view.View
import androidx.fragment.app.DialogFragment

/** The "onboarding finished" banner's close icon: the banner goes. */
class CloseClickListener(private val dialog: DialogFragment) : View.OnClickListener {
    override fun onClick(v: View?) = dialog.dismiss()
}

/** Its "got it" button: the banner goes. */
class GotItClickListener(private val dialog: DialogFragment) : View.OnClickListener {
    override fun onClick(v: View?) = dialog.dismiss()
}
