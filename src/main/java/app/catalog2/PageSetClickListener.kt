package app.catalog2

import android.view.View
import listeners.ArticleListener
import pages.PageSet
import pages.PageSetArgs

class PageSetClickListener(val listener: ArticleListener,
                           val pageSet: PageSet,
                           val holder: ArticleViewHolder) : View.OnClickListener {
    override fun onClick(view: View) {
        // pageIndex and position are read at click time, so they match the holder's current
        // binding.
        listener.openPageSet(PageSetArgs(pageSet, holder.pageIndex), holder.position)
    }
}
