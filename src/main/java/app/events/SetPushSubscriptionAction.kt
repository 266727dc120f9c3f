/*
 * Sets the Braze user's push subscription from a shared boolean holder. The holder is read when
 * invoke runs, so a change made to it after construction still takes effect.
 */
package app.events

import com.braze.BrazeUser
import com.braze.enums.NotificationSubscriptionType
import kotlin.jvm.internal.Ref

class SetPushSubscriptionAction(private val user: BrazeUser, private val enabled: Ref.BooleanRef) : () -> Any {
    override fun invoke(): Any {
        val type = if (enabled.element) NotificationSubscriptionType.SUBSCRIBED
            else NotificationSubscriptionType.UNSUBSCRIBED
        user.setPushNotificationSubscriptionType(type)
        return Unit
    }
}
