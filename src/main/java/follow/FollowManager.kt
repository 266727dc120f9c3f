package follow

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * The interests the reader follows (by their category), kept while the app runs, and whether
 * following is offered now (availability).
 */
class FollowManager {
    private val followed = HashSet<String>()
    private val available = BehaviorSubject.createDefault(true)

    val availability: Observable<Boolean>
        get() = available.hide()

    fun isFollowed(interest: String): Boolean = interest in followed

    /** Follows the interest, or stops following it; gives whether it is followed now. */
    fun toggle(interest: String): Boolean = if (followed.remove(interest)) false else followed.add(interest)

    companion object {
        @JvmStatic
        val instance = FollowManager()
    }
}
