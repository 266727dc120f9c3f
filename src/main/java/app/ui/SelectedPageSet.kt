package app.ui

/** The pages picked first in the page strip of the page-set tools: the page the tools were opened on. */
class SelectedPageSet(page: Int) : HashSet<Int>() {
    init {
        add(page)
    }
}
