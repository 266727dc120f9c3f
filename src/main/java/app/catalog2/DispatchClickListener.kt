/*
 * Routes a view click to one of two actions chosen by kind, and casts the two payload objects to
 * the types that action needs when the click happens. Kind 0 opens the newspaper of a page set's
 * first page, and any other kind reports a hot spot to its item factory's owner.
 */
package app.catalog2

import android.view.View
import listeners.ArticleListener
import com.evsanor.pressreader.android.core.mirovik.model.HotSpotInfo
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo
import app.search2.HotSpotItemFactory
import pages.PageInfo
import pages.PageSet

class DispatchClickListener(val kind: Int, val first: Any, val second: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val pageSet = first as PageSet
                val listener = second as ArticleListener
                // If building the newspaper info throws, for example because the page list is
                // empty or the date does not parse, the error is logged and the click does
                // nothing.
                try {
                    val pageInfo = pageSet.pages[0] as PageInfo
                    val info = NewspaperInfo()
                    info.newspaperId = pageInfo.newspaperId
                    info.date = PageInfo.dateFormat.parse(pageInfo.date)
                    info.path = pageInfo.path
                    listener.openNewspaper(info)
                } catch (e: Exception) {
                    timber.log.Timber.Forest.e(e)
                }
            }
            else -> {
                (first as HotSpotItemFactory).owner.onHotSpotClick((second as HotSpotInfo))
            }
        }
    }
}
