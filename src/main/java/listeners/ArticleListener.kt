package listeners

/**
 * What the feed's rows report to the screen that shows the feed (taps on articles, sections,
 * headers and the interests carousel).
 */
interface ArticleListener {
    /**
     * Opens the reader's interests. expanded is true from the carousel's expand control, false from
     * its "show interests" entry.
     */
    fun onInterestsClick(expanded: Boolean)
}
