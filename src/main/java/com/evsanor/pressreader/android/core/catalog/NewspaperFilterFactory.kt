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
        create(options, 1).also { it.title = title }

    /** A list of the books catalog (the featured books, the new releases...) as a books row asks for it (kind 1). */
    @JvmStatic
    fun create(options: NewspaperFilter.NewspaperFilterOptions, kind: Int): NewspaperFilter =
        createBooks().also {
            it.options = options
            it.assignId(listOfNotNull("books", options.type.name.lowercase(), options.category, options.authorId,
                options.categoryIds?.joinToString(","), options.seriesId).joinToString("."))
        }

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

    /** The titles the user follows (his favorites) in the given services. */
    @JvmStatic
    fun forServices(services: List<Service>): NewspaperFilter =
        NewspaperFilter(NewspaperFilter.Mode.Favorites).also { it.limitToServices(services) }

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

    /** The catalog's magazines, in the given order (the hub's top magazines). */
    @JvmStatic
    fun createTopMagazines(sort: NewspaperFilter.SortType): NewspaperFilter =
        NewspaperFilter(NewspaperFilter.Mode.All, sortType = sort).also {
            it.contentType = CatalogIssue.ContentType.Magazine
            it.title = CatalogIssue.ContentType.Magazine.localizedName
            it.assignId("top.magazines")
        }

    /** The catalog's newspapers, in the given order (the hub's top newspapers). */
    @JvmStatic
    fun createTopNewspapers(sort: NewspaperFilter.SortType): NewspaperFilter =
        NewspaperFilter(NewspaperFilter.Mode.All, sortType = sort).also {
            it.contentType = CatalogIssue.ContentType.Newspaper
            it.title = CatalogIssue.ContentType.Newspaper.localizedName
            it.assignId("top.newspapers")
        }

    @JvmStatic
    fun magazines(sort: NewspaperFilter.SortType): NewspaperFilter = createTopMagazines(sort)

    @JvmStatic
    fun newspapers(sort: NewspaperFilter.SortType): NewspaperFilter = createTopNewspapers(sort)

    /** The catalog issues of a filtered list, each title once, in the list's order. */
    @JvmStatic
    fun prepareList(items: List<*>): List<CatalogIssue> =
        items.filterIsInstance<CatalogIssue>().distinctBy { it.cid }

    @JvmStatic
    fun topMagazines(sort: NewspaperFilter.SortType): NewspaperFilter = createTopMagazines(sort)

    @JvmStatic
    fun topNewspapers(sort: NewspaperFilter.SortType): NewspaperFilter = createTopNewspapers(sort)

    /** A books list by its options, as the books repository names create. */
    @JvmStatic
    fun booksFilter(options: NewspaperFilter.NewspaperFilterOptions, kind: Int): NewspaperFilter = create(options, kind)

    /** All the catalog's books, as the books repository names createBooks. */
    @JvmStatic
    fun defaultBooksFilter(): NewspaperFilter = createBooks()

    /** The catalog's books. */
    @JvmStatic
    fun createBooks(): NewspaperFilter =
        defaultFilter().also {
            it.contentType = CatalogIssue.ContentType.Book
            it.title = CatalogIssue.ContentType.Book.localizedName
            it.assignId("books")
        }

    /** The issues in the order of the sort (see sort). */
    @JvmStatic
    fun applyFilter(items: List<CatalogIssue>, sort: NewspaperFilter.SortType): List<CatalogIssue> =
        sortIssues(items, sort)

    /**
     * Catalog issues of the list in the order of sortType: by title (sort title first) for Title,
     * newest issue first for Date, the catalog's own order (sortOrder) for Order and the featured
     * orders; Rate keeps the order the catalog gave (it lists by rate). Items that are not
     * catalog issues stay at the end in their order. mask is the default-arguments mask the
     * decompiled callers pass; no argument here has a default.
     */
    @JvmStatic
    fun sort(list: List<*>, sortType: NewspaperFilter.SortType, mask: Int): List<Any?> {
        val issues = list.filterIsInstance<CatalogIssue>()
        val others = list.filter { it !is CatalogIssue }
        return sortIssues(issues, sortType) + others
    }

    /**
     * The issues of the given countries (ISO codes) first, each group in the list's order; no
     * countries keeps the list as it is.
     */
    @JvmStatic
    fun promote(countries: List<String>?, list: List<CatalogIssue>): List<CatalogIssue> {
        if (countries.isNullOrEmpty()) return list
        val (local, rest) = list.partition { issue ->
            issue.imageSource?.isoCode?.let { code -> countries.any { it.equals(code, ignoreCase = true) } } == true
        }
        return local + rest
    }

    /**
     * The catalog issues of a search's result in the list's order; a "just added" books list shows
     * the newest first whatever its order.
     */
    @JvmStatic
    fun toIssues(items: List<*>, order: NewspaperFilter.SortType, options: NewspaperFilter.NewspaperFilterOptions?): List<CatalogIssue> {
        val issues = items.filterIsInstance<CatalogIssue>()
        return if (options?.type == NewspaperFilter.NewspaperFilterOptions.NewspaperFilterType.JUST_ADDED) {
            issues.sortedByDescending { it.issueDate }
        } else {
            sortIssues(issues, order)
        }
    }

    /** The issues of the local countries first (see promote). */
    @JvmStatic
    fun promoteLocals(countryCodes: List<String>?, list: List<CatalogIssue>): List<CatalogIssue> = promote(countryCodes, list)

    private fun sortIssues(items: List<CatalogIssue>, sort: NewspaperFilter.SortType): List<CatalogIssue> =
        when (sort) {
            NewspaperFilter.SortType.Title ->
                items.sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.sortTitle ?: it.title ?: "" })
            NewspaperFilter.SortType.Date -> items.sortedByDescending { it.issueDate }
            NewspaperFilter.SortType.Order,
            NewspaperFilter.SortType.FeaturedOrder,
            NewspaperFilter.SortType.FeaturedByHotSpotOrder -> items.sortedBy { it.sortOrder ?: Int.MAX_VALUE }
            NewspaperFilter.SortType.Rate -> items.toList()
        }
}
