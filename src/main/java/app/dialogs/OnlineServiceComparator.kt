/*
 * Sorts services not in the online list before those in it. For example, compare(online, offline)
 * returns 1, and two services in the same group compare equal, so a stable sort keeps their order.
 */
package app.dialogs

import com.evsanor.pressreader.android.core.Service
import java.util.Comparator

class OnlineServiceComparator(onlineServices: ArrayList<Service>) : Comparator<Service> {
    val onlineServices: List<Service> = onlineServices

    override fun compare(left: Service, right: Service): Int {
        val services: Iterable<Service> = onlineServices
        val isLeftOnline = services.contains(left)

        return if (isLeftOnline == services.contains(right)) {
            0
        } else if (isLeftOnline)
            1
        else
            -1
    }
}
