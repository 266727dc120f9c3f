package pagesets

import com.evsanor.pressreader.android.core.Service
import pages.PageSet

/** What a page set's menu acts on: the set and the service (account) it is kept on. */
class PageSetArgs(@JvmField val pageSet: PageSet, @JvmField val service: Service?) {
    companion object
}
