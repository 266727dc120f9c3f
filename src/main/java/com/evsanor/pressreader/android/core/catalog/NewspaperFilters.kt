package com.evsanor.pressreader.android.core.catalog

/** The books filters the book details' links open (a category's ids, a series), under their title. */
object NewspaperFilters {
    @JvmStatic
    fun create(title: String?, options: NewspaperFilter.Options): NewspaperFilter =
        NewspaperFilterFactory.create(title, NewspaperFilter.NewspaperFilterOptions(NewspaperFilter.NewspaperFilterOptions.NewspaperFilterType.ALL).also {
            it.categoryIds = options.ids
            it.seriesId = options.seriesId
        })
}
