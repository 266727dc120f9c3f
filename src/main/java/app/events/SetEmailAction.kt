/*
 * Sets the Braze user's email from an argument that must be a String.
 */
package app.events

import com.braze.BrazeUser

class SetEmailAction(private val user: BrazeUser) : (Any) -> Any {
    override fun invoke(p1: Any): Any {
        user.setEmail(p1 as String)
        return Unit
    }
}
