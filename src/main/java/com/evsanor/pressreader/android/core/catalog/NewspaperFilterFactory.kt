package com.evsanor.pressreader.android.core.catalog

/**
 * Builds the catalog filters that screens start from.
 */
object NewspaperFilterFactory {
    /**
     * The whole catalog, ordered by rate: the list a screen shows before anything narrows it.
     * A new instance each call, so callers may change it.
     */
    @JvmStatic
    fun defaultFilter(): NewspaperFilter = NewspaperFilter(NewspaperFilter.Mode.All)
}
