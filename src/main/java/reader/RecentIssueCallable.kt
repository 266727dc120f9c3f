package reader

import com.evsanor.pressreader.android.NewspaperView
import java.util.Date
import java.util.concurrent.Callable

/** Marks the reader's issue as opened now (the library's recent issues), off the main thread. */
class RecentIssueCallable(private val view: NewspaperView) : Callable<Any> {
    override fun call(): Any {
        val item = view.currentItem ?: throw IllegalStateException("the reader has no issue")
        item.openedDate = Date()
        return item
    }
}
