/*
 * Copies the first name from UserInfo to the Braze user, skipping the call when the name is null.
 */
package app.events

import com.braze.BrazeUser
import com.evsanor.pressreader.android.view.model.UserInfo

class SetFirstNameAction(private val info: UserInfo, private val user: BrazeUser) : () -> Any {
    override fun invoke(): Any {
        info.firstName?.let { user.setFirstName(it) }
        return Unit
    }
}
