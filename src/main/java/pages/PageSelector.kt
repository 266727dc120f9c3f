package pages

import model.DocumentPage

/** The page picker of an issue (its table of contents). */
class PageSelector {

    /** Told the page the reader picked. */
    interface Listener {
        fun onPageSelected(page: DocumentPage)
    }
}
