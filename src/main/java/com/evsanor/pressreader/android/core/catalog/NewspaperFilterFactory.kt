package com.evsanor.pressreader.android.core.catalog

import app.search.Category
import com.evsanor.pressreader.android.core.Service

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

    @JvmStatic
    fun create(): NewspaperFilter = defaultFilter()

    @JvmStatic
    fun createDefault(): NewspaperFilter = defaultFilter()

    @JvmStatic
    fun createAll(): NewspaperFilter = defaultFilter()

    /** A books list with its title and options (which books it holds). */
    @JvmStatic
    fun create(title: String?, options: NewspaperFilter.NewspaperFilterOptions): NewspaperFilter =
        NewspaperFilter(NewspaperFilter.Mode.All, title).also { it.options = options }

    /** The titles the user keeps as his own (his favorites), in the given order. */
    @JvmStatic
    fun createMyPublications(sort: NewspaperFilter.SortType): NewspaperFilter =
        NewspaperFilter(NewspaperFilter.Mode.Favorites, sortType = sort)

    /** The titles of one category, named after it and keyed "category.<id>". */
    @JvmStatic
    fun createForCategory(category: Category, sort: NewspaperFilter.SortType): NewspaperFilter =
        NewspaperFilter(NewspaperFilter.Mode.All, category.displayName, sort).also {
            it.category = category
            it.assignId("category." + category.id)
        }

    @JvmStatic
    fun fromCategory(category: Category, sort: NewspaperFilter.SortType): NewspaperFilter =
        createForCategory(category, sort)

    /** The titles of the given services. */
    @JvmStatic
    fun fromServices(services: List<Service>): NewspaperFilter =
        defaultFilter().also { it.limitToServices(services) }

    /**
     * Categories in the order of a list sorted the same way: by name for Title, by the catalog's
     * order for Order; other sorts keep the order the catalog gave.
     */
    @JvmStatic
    fun sortCategories(categories: List<Category>, sort: NewspaperFilter.SortType): List<Category> =
        when (sort) {
            NewspaperFilter.SortType.Title -> categories.sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.displayName })
            NewspaperFilter.SortType.Order -> categories.sortedBy { it.order }
            else -> categories.toList()
        }

    @JvmStatic
    fun sortedCategories(categories: List<Category>, sort: NewspaperFilter.SortType): List<Category> =
        sortCategories(categories, sort)
}
