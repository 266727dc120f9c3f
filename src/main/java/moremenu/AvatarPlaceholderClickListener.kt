package moremenu

import android.view.View
import com.hola.ipad.stdviewer.R

/**
 * The placeholder avatar of the More screen stands for a signed-out user: a click on it does what
 * the screen's sign-in button beside it does.
 */
class AvatarPlaceholderClickListener : View.OnClickListener {
    override fun onClick(view: View) {
        view.rootView.findViewById<View>(R.id.sign_in_button)?.performClick()
    }
}
