package com.evsanor.pressreader.android.core.catalog

/** The filter a paged books row asks its further pages with (BooksHubUpdate). */
object CatalogPaging {
    /**
     * A books filter titled title; mask is the default-argument mask of its callers (bit 1: no
     * title given).
     */
    @JvmStatic
    fun create(title: String?, mask: Int): NewspaperFilter =
        NewspaperFilterFactory.createBooks().also { filter ->
            if (mask and 1 == 0 && title != null) filter.title = title
        }
}
