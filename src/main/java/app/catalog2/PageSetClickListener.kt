package app.catalog2

import android.view.View
import listeners.ArticleListener
import pages.PageSet
import pagesets.PageSetArgs

class PageSetClickListener(val listener: ArticleListener,
                           val pageSet: PageSet,
                           val holder: ArticleViewHolder) : View.OnClickListener {
    override fun onClick(view: View) {
        // The service and the menu's anchor are read at click time, so they match the holder's
        // current binding.
        listener.showPageSetMenu(PageSetArgs(pageSet, holder.service), holder.contextMenuView)
    }
}
