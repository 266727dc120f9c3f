/*
 * Updates the profile name in the fragment's view, and does nothing while the fragment has no
 * view; the user info argument is not read.
 */
package app.more.handlers

import com.evsanor.pressreader.android.oem.fragment.more.MoreFragment
import com.evsanor.pressreader.android.view.model.UserInfo

class UserInfoLambda(val fragment: MoreFragment) : (UserInfo?) -> Unit {
    override fun invoke(userInfo: UserInfo?) {
        fragment.view?.also {
            fragment.updateProfileName(it)
        }
    }
}
