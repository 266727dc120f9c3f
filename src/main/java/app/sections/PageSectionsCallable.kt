/*
 * Builds section entries for a library item's pages. Each run of consecutive pages that share a
 * non-empty mSection becomes one AnimationState from its first page to its last. An entry is
 * flagged inRange when the item's current page falls inside it. If no page has a section, each
 * page gets its own entry. The result is returned as a List copy typed Any.
 */
package app.sections

import app.document.AnimationState
import model.DocumentPage
import kotlin.collections.toList
import java.util.concurrent.Callable

class PageSectionsCallable(val holder: IssueHolder) : Callable<Any> {

    override fun call(): Any {
        val item = holder.item
        val sections = ArrayList<AnimationState>()

        // Consecutive pages with the same section are merged into one entry
        var current: AnimationState? = null
        for (page in item.getArticleIndex().getPages(false) as ArrayList<DocumentPage>) {
            if (current == null || current.first.mSection != page.mSection) {
                // A page with an empty section starts no entry and leaves current unchanged. A
                // later page from that same section then extends the run across the gap.
                if (page.mSection.isNotEmpty()) {
                    current = AnimationState(page)
                    current.inRange =
                        page.getPage() <= item.getCurrentPage() && item.getCurrentPage() <= current.last.getPage()
                    sections.add(current)
                }
            } else {
                current.last = page
                // The flag is recomputed as the run grows; for a run of pages 3 to 5 with current
                // page 4, it is true.
                current.inRange =
                    !(current.first.getPage() > item.getCurrentPage() || item.getCurrentPage() > current.last.getPage())
            }
        }
        // Without any sections, every page gets its own entry
        if (sections.isEmpty()) {
            for (page in item.getArticleIndex().getPages(false) as ArrayList<DocumentPage>) {
                current = AnimationState(page)
                current.inRange =
                    page.getPage() <= item.getCurrentPage() && item.getCurrentPage() <= current.last.getPage()
                sections.add(current)
            }
        }
        return sections.toList()
    }
}
