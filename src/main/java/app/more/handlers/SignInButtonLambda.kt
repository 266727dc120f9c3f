/*
 * Reapplies the fragment's button text colour to the sign-in button found in the given view; the
 * sign-in state passed in is not read.
 */
package app.more.handlers

import android.view.View
import android.widget.TextView
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.oem.fragment.more.MoreFragment

class SignInButtonLambda(
    val view: View,
    val fragment: MoreFragment
) : (Boolean?) -> Unit {
    override fun invoke(isSignedIn: Boolean?) {
        fragment.applyButtonTextColor(view.findViewById<View>(R.id.sign_in_button) as TextView)
    }
}
