package pages

import java.text.SimpleDateFormat
import java.util.Locale

/** One page of a saved page set: the newspaper, its issue date (yyyyMMdd) and the page's path. */
class PageInfo(@JvmField val newspaperId: String?, @JvmField val date: String, @JvmField val path: String?) {

    companion object {
        /** The format of date. */
        @JvmField
        val dateFormat = SimpleDateFormat("yyyyMMdd", Locale.US)
    }
}
