package errors

import app.profile.FollowInfo
import bus.EventBus

/**
 * Runs after a social call succeeds. Kind 3 (follow/unfollow of a profile): the answer is stamped
 * with the profile's id and posted on the event bus, so views showing that profile update their
 * follow state. Other kinds post the answer as it came.
 */
class ErrorFallback(private val kind: Int, private val id: String?) : io.reactivex.functions.Consumer<Any?> {
    override fun accept(value: Any?) {
        if (value == null) {
            return
        }
        if (kind == 3 && value is FollowInfo) {
            value.profileId = id
        }
        EventBus.instance.post(value)
    }
}
