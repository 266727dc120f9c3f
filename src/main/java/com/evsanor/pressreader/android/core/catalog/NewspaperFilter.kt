package com.evsanor.pressreader.android.core.catalog

import com.evsanor.pressreader.android.core.Service

/**
 * Which titles a catalog list shows (mode, services, cids, categories, query) and in what order
 * (sortType). The catalog caches are keyed by it, so equals and hashCode cover every field that
 * changes the result; title, parentTitle and key only name the list and are left out of them.
 */
class NewspaperFilter(
    var mode: Mode = Mode.All,
    var title: String? = null,
    var sortType: SortType = SortType.Rate,
    var query: String? = null,
    var cid: String? = null,
    var cids: List<String> = emptyList(),
    var latestIssues: Boolean = false,
    var cidFiltered: Boolean = false,
    var categories: List<*> = emptyList<Any>(),
    var services: List<Service> = emptyList(),
) : Cloneable {

    /** Which titles the list holds. */
    enum class Mode {
        All,
        Downloaded,
        Recently,
        LatestIssueDates,
        Favorites,
        Featured,
        FeaturedByHotSpot,
        TodayEditions,
        Free
    }

    /** The order of the list. */
    enum class SortType {
        Rate,
        Title,
        Date,
        Order,
        FeaturedOrder,
        FeaturedByHotSpotOrder
    }

    /** False when the list shows the whole catalog of its services. */
    var isFiltered: Boolean = false

    /** Only titles related to the issue the list is opened from (supplements, regional editions). */
    var relatedOnly: Boolean = false

    /** The title of the list this one was opened from. */
    var parentTitle: String? = null

    /** Names the list in settings and analytics. */
    var key: String? = null

    fun sortBy(type: SortType) {
        sortType = type
    }

    /** The list is narrowed to this one service. */
    fun setService(service: Service) {
        services = listOf(service)
    }

    public override fun clone(): NewspaperFilter {
        val copy = super.clone() as NewspaperFilter
        copy.cids = ArrayList(cids)
        copy.categories = ArrayList(categories)
        copy.services = ArrayList(services)
        return copy
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NewspaperFilter) return false
        return mode == other.mode &&
            sortType == other.sortType &&
            query == other.query &&
            cid == other.cid &&
            cids == other.cids &&
            latestIssues == other.latestIssues &&
            cidFiltered == other.cidFiltered &&
            categories == other.categories &&
            services.map { it.id } == other.services.map { it.id } &&
            isFiltered == other.isFiltered &&
            relatedOnly == other.relatedOnly
    }

    override fun hashCode(): Int {
        var h = mode.hashCode()
        h = 31 * h + sortType.hashCode()
        h = 31 * h + (query?.hashCode() ?: 0)
        h = 31 * h + (cid?.hashCode() ?: 0)
        h = 31 * h + cids.hashCode()
        h = 31 * h + latestIssues.hashCode()
        h = 31 * h + cidFiltered.hashCode()
        h = 31 * h + categories.hashCode()
        h = 31 * h + services.map { it.id }.hashCode()
        h = 31 * h + isFiltered.hashCode()
        h = 31 * h + relatedOnly.hashCode()
        return h
    }

    override fun toString(): String =
        "NewspaperFilter(mode=$mode, sortType=$sortType, title=$title, query=$query, services=${services.map { it.id }})"
}
