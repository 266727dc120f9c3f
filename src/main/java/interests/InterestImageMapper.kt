package interests

import android.net.Uri
import io.reactivex.functions.Function
import io.reactivex.subjects.BehaviorSubject
import session.SessionInfo

/** The address of an interest's picture at the given width, under the session's base address. */
class InterestImageMapper(private val item: Interest, private val size: Int) : Function<BehaviorSubject<SessionInfo>, String> {
    override fun apply(session: BehaviorSubject<SessionInfo>): String =
        (session.value?.baseUrl ?: "") + "interests/" + Uri.encode(item.id) + "?width=" + size
}
