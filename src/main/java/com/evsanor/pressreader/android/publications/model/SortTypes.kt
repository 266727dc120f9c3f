package com.evsanor.pressreader.android.publications.model

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter

/**
 * The catalog filter order of a configured section sort: alpha orders by title, the others by
 * the order of the same name.
 */
fun Sort.toNewspaperFilterSortType(): NewspaperFilter.SortType = when (this) {
    Sort.Rate -> NewspaperFilter.SortType.Rate
    Sort.Alpha -> NewspaperFilter.SortType.Title
    Sort.Date -> NewspaperFilter.SortType.Date
    Sort.Order -> NewspaperFilter.SortType.Order
}
