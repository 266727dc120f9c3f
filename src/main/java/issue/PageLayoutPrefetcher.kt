package issue

import app.library.MyLibraryItem
import io.reactivex.functions.Action
import model.DocumentPage

/**
 * Prefetches the text layout of the pages on screen, off the main thread: the issue's layout,
 * which carries the pages' articles, is loaded unless it is already at hand. In limited mode
 * (offline, or while a subscription check runs) the layout is not loaded again from the server
 * when a copy is stored; otherwise a page without articles makes it reload.
 */
class PageLayoutPrefetcher(
    private val item: MyLibraryItem,
    private val limited: Boolean,
    private val pages: List<DocumentPage>
) : Action {
    override fun run() {
        if (pages.isEmpty()) {
            return
        }
        val missing = pages.any { page -> page.articles.isEmpty() }
        if (item.layout != null && (limited || !missing)) {
            return
        }
        item.loadLayout(!limited && missing).blockingGet()
    }
}
