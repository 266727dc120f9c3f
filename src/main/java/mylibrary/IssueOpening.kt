package mylibrary

import app.mylibrary.IssueLoader
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo

/** Opening another issue from a screen. */
object IssueOpening {

    /**
     * The issue to open (cid, date and service of info). fromCalendar: picked in the reader's
     * calendar; closeCurrent: the screen asking closes once the issue opens.
     */
    class Request(@JvmField val info: NewspaperInfo) {
        @JvmField
        var fromCalendar: Boolean = false

        @JvmField
        var closeCurrent: Boolean = false

        /** The options the library opener takes: the whole issue, as a stored copy or a download. */
        fun toOptions(): IssueLoader.OpenOptions {
            val options = IssueLoader.OpenOptions(info)
            options.fullIssue = true
            return options
        }
    }
}
