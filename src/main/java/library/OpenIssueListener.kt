package library

import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.CatalogIssue
import java.util.Date

/** Told when a reading flow ended: the handler's screen hears that its order completed. */
class OpenIssueListener(
    private val handler: IssueActionHandler,
    val newspaper: CatalogIssue,
    val date: Date?,
    val service: Service?
) {
    fun onFinished() {
        if (!handler.isReleased) handler.onOrderCompleted()
    }
}
