package com.evsanor.pressreader.android.core.catalog

import app.search.Category
import app.search.Country
import com.evsanor.pressreader.android.core.Service

/**
 * Which titles a catalog list shows (mode, services, cids, categories, query) and in what order
 * (sortType). The catalog caches are keyed by it, so equals and hashCode cover every field that
 * changes the result; title, parentTitle and key only name the list and are left out of them.
 */
class NewspaperFilter(
    var mode: Mode = Mode.All,
    @set:JvmName("title") var title: String? = null,
    var sortType: SortType = SortType.Rate,
    var query: String? = null,
    var cid: String? = null,
    var cids: List<String> = emptyList(),
    var latestIssues: Boolean = false,
    var cidFiltered: Boolean = false,
    var categories: List<*> = emptyList<Any>(),
    @set:JvmName("services") var services: List<Service> = emptyList(),
) : Cloneable, android.os.Parcelable {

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

    /** The list's modes under the names callers that ask for a kind of list or a scope give them. */
    object Kind {
        @JvmField
        val Recently = Mode.Recently

        @JvmField
        val Favorites = Mode.Favorites

        @JvmField
        val Featured = Mode.Featured

        @JvmField
        val Free = Mode.Free
    }

    /** The sort orders under the name the order screen's lists give them. */
    object FilterType {
        @JvmField
        val Rate = SortType.Rate
    }

    object Scope {
        @JvmField
        val All = Mode.All
    }

    /** supplementsOf and relatedOnly under the order screen's names; includeAll: titles beyond the main ones too. */
    var issue: CatalogIssue?
        get() = supplementsOf as? CatalogIssue
        set(value) {
            supplementsOf = value
        }
    var showSupplements: Boolean
        get() = relatedOnly
        set(value) {
            relatedOnly = value
        }
    var includeAll: Boolean
        get() = !mainOnly
        set(value) {
            mainOnly = !value
        }

    /** The local store's columns a list of recently read titles is read with. */
    @JvmField
    var columns: Array<String>? = null

    fun setColumns(columns: Array<String>) {
        this.columns = columns
    }

    /** cids, as the bundle loaders name them. */
    var catalogIds: List<String>
        @JvmName("catalogIdList") get() = cids
        @JvmName("setCatalogIdList") set(value) { cids = value }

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

    /*
     * The catalog issue the list is about and the kinds of titles it holds. Their types
     * (CatalogIssue, CatalogIssue.ContentType, CatalogIssue.Type) live outside the core build, so
     * the fields hold them as Any: callers assign and compare them; Java readers cast.
     */
    /** The list shows the supplements of this issue (a CatalogIssue). */
    var supplementsOf: Any? = null

    /** The list shows the regional editions of this issue (a CatalogIssue). */
    var regionalEditionsOf: Any? = null

    /** The content type of the titles listed (CatalogIssue.ContentType); null: any. */
    var contentType: Any? = null

    /** The issue type of the titles listed (CatalogIssue.Type: magazines or newspapers); null: any. */
    var issueType: Any? = null

    /** Only titles related to the issue the list is opened from (supplements, regional editions). */
    var relatedOnly: Boolean = false

    /** The title of the list this one was opened from. */
    var parentTitle: String? = null

    /** Names the list in settings and analytics. */
    @set:JvmName("key")
    var key: String? = null

    /** The list's mode, as some callers name it. */
    var type: Mode
        get() = mode
        set(value) {
            mode = value
        }

    val scope: Mode
        get() = mode

    /** The list's order, as some callers name it. */
    val sort: SortType
        get() = sortType

    /** Only main titles (no supplements or regional editions). */
    var mainOnly: Boolean = false

    /** Only titles of main categories. */
    var mainCategoriesOnly: Boolean = false

    /** Only the latest issue of each title. */
    var latestOnly: Boolean = false

    /** The cid matches only the title of that cid, not the titles related to it. */
    @JvmField
    var exactCid: Boolean = false

    /** Only titles in this language; null for any. */
    var language: String? = null

    /** Only titles of this region; null for any. */
    @JvmField
    var regionId: String? = null

    /** Only titles of this country (its regions are the categories under it); null for any. */
    var country: Country? = null

    /** The services whose titles a section of several services checks. */
    var targetServices: List<Service> = emptyList()

    /** The cids of the content offered by the hotspot the device is in (FeaturedByHotSpot lists). */
    var hotSpotCids: List<String> = emptyList()

    /** The list takes part in search, and it is shown. */
    var isSearchable: Boolean = false

    var isVisible: Boolean = false

    /** Lists of a kind that gets a caption; null for a plain list. */
    var listType: ListType? = null

    /** A books list's options (which books); null for other lists. */
    var options: NewspaperFilterOptions? = null

    /** The books list's options, as the books repository reads them. */
    val bookOptions: NewspaperFilterOptions?
        get() = options

    /** The order the list is shown in (its sort type). */
    val listOrder: SortType
        get() = sortType

    /** Which books the list holds, for books lists (its options). */
    val listOptions: NewspaperFilterOptions?
        get() = options

    /** The one category the list is narrowed to, or null when it is narrowed to none or several. */
    var category: Category?
        get() = categories.singleOrNull() as? Category
        set(value) {
            categories = listOfNotNull(value)
        }

    /** What the list is narrowed to: its category, country, language and region, where set. */
    val selectedItems: List<Any>
        get() = listOfNotNull(category, country, language, regionId)

    /** The sections (categories) the list is narrowed to. */
    val sections: List<*>
        get() = categories

    /**
     * The cids of the custom categories (lists of titles) the list is narrowed to, joined as the
     * list's latest issues are paged by them; the catalog's own categories narrow its search instead.
     */
    val categoryIds: List<String>
        get() = categories.flatMap { (it as? app.search.CatalogCategory)?.cids.orEmpty() }

    enum class ListType {
        Featured
    }

    /** The logo a filter chip of the list shows (FilterAdapter); null: none. */
    @JvmField
    var logo: Logo? = null

    /** A logo image: its address and the key Glide caches it under. */
    class Logo(@JvmField val url: String, @JvmField val cacheKey: String)

    /**
     * Which books a books list holds: a list of the catalog (featured, new releases, just added) or
     * all books, narrowed by a category (or several category ids), an author or a series.
     */
    class NewspaperFilterOptions @JvmOverloads constructor(
        @JvmField val type: NewspaperFilterType,
        @JvmField val category: String? = null,
        @JvmField val authorId: String? = null
    ) {
        enum class NewspaperFilterType {
            FEATURED,
            NEWS_RELEASES,
            JUST_ADDED,
            ALL
        }

        @JvmField var categoryIds: List<String>? = null
        @JvmField var seriesId: Int? = null
        /** The series' name, sent with seriesId; the narrator a books list of audiobooks is narrowed to. */
        @JvmField var seriesName: String? = null
        @JvmField var narratorId: String? = null

        val filterType: NewspaperFilterType
            get() = type
        val categoryId: String?
            get() = category

        override fun equals(other: Any?): Boolean = other is NewspaperFilterOptions && other.type == type &&
            other.category == category && other.authorId == authorId && other.categoryIds == categoryIds && other.seriesId == seriesId &&
            other.narratorId == narratorId

        override fun hashCode(): Int = listOf(type, category, authorId, categoryIds, seriesId, narratorId).hashCode()
    }

    /** The books filter as the book details' links name it: all books of some category ids or of a series. */
    class Options(val type: Type, val ids: List<String>? = null, val seriesId: Int? = null) {
        enum class Type {
            ALL
        }
    }

    fun sortBy(type: SortType) {
        sortType = type
    }

    fun setSort(type: SortType) {
        sortBy(type)
    }

    fun applySortType(type: SortType) {
        sortBy(type)
    }

    fun applyTitle(title: String?) {
        this.title = title
    }

    /** Callers that name the setters (setTitle, setKey, setServices) reach the same properties. */
    fun setTitle(title: String?) {
        this.title = title
    }

    /** Sets the order of the list (its sort type). */
    fun setFilterType(type: SortType) {
        sortType = type
    }

    fun setKey(key: String?) {
        this.key = key
    }

    fun setServices(services: List<Service>) {
        this.services = services
    }

    /** The list's id: its key ("category.<id>", "language.<code>"...), "" when it has none. */
    val id: String
        get() = key ?: ""

    /** Sets the list's key (for example "category.<id>"). */
    fun assignId(id: String) {
        key = id
    }

    fun setScope(scope: Mode) {
        mode = scope
    }

    fun setRegionId(regionId: String?) {
        this.regionId = regionId
    }

    /** The list is narrowed to this one service. */
    fun setService(service: Service) {
        services = listOf(service)
    }

    fun limitToService(service: Service) {
        setService(service)
    }

    fun applyService(service: Service) {
        setService(service)
    }

    fun limitToServices(services: List<Service>) {
        this.services = ArrayList(services)
    }

    public override fun clone(): NewspaperFilter {
        val copy = super.clone() as NewspaperFilter
        copy.cids = ArrayList(cids)
        copy.categories = ArrayList(categories)
        copy.services = ArrayList(services)
        copy.targetServices = ArrayList(targetServices)
        copy.hotSpotCids = ArrayList(hotSpotCids)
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
            relatedOnly == other.relatedOnly &&
            mainOnly == other.mainOnly &&
            mainCategoriesOnly == other.mainCategoriesOnly &&
            latestOnly == other.latestOnly &&
            exactCid == other.exactCid &&
            language == other.language &&
            regionId == other.regionId &&
            country?.isoCode == other.country?.isoCode &&
            targetServices.map { it.id } == other.targetServices.map { it.id } &&
            hotSpotCids == other.hotSpotCids &&
            contentType == other.contentType &&
            issueType == other.issueType &&
            supplementsOf == other.supplementsOf &&
            regionalEditionsOf == other.regionalEditionsOf &&
            options == other.options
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
        h = 31 * h + mainOnly.hashCode()
        h = 31 * h + mainCategoriesOnly.hashCode()
        h = 31 * h + latestOnly.hashCode()
        h = 31 * h + exactCid.hashCode()
        h = 31 * h + (language?.hashCode() ?: 0)
        h = 31 * h + (regionId?.hashCode() ?: 0)
        h = 31 * h + (country?.isoCode?.hashCode() ?: 0)
        h = 31 * h + targetServices.map { it.id }.hashCode()
        h = 31 * h + hotSpotCids.hashCode()
        h = 31 * h + (contentType?.hashCode() ?: 0)
        h = 31 * h + (issueType?.hashCode() ?: 0)
        h = 31 * h + (supplementsOf?.hashCode() ?: 0)
        h = 31 * h + (regionalEditionsOf?.hashCode() ?: 0)
        h = 31 * h + (options?.hashCode() ?: 0)
        return h
    }

    override fun toString(): String =
        "NewspaperFilter(mode=$mode, sortType=$sortType, title=$title, query=$query, services=${services.map { it.id }})"

    /**
     * A filter handed to another screen in its arguments (PublicationsListFragment's "filter"): what
     * picks the titles (mode, order, query, cids, category, country, language, region) and the title.
     * The services and the other narrowing fields are not written.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        dest.writeString(mode.name)
        dest.writeString(title)
        dest.writeString(sortType.name)
        dest.writeString(query)
        dest.writeString(cid)
        dest.writeStringList(cids)
        dest.writeInt(if (latestIssues) 1 else 0)
        dest.writeInt(if (mainOnly) 1 else 0)
        dest.writeString(language)
        dest.writeString(regionId)
        dest.writeString(category?.id)
        dest.writeString(category?.name)
        dest.writeString(country?.isoCode)
        dest.writeString(country?.name)
    }

    companion object {
        @JvmField
        val CREATOR = object : android.os.Parcelable.Creator<NewspaperFilter> {
            override fun createFromParcel(source: android.os.Parcel): NewspaperFilter {
                val filter = NewspaperFilter(
                    Mode.valueOf(source.readString()!!), source.readString(), SortType.valueOf(source.readString()!!),
                    source.readString(), source.readString(), source.createStringArrayList() ?: emptyList(), source.readInt() == 1,
                )
                filter.mainOnly = source.readInt() == 1
                filter.language = source.readString()
                filter.regionId = source.readString()
                val categoryId = source.readString()
                val categoryName = source.readString()
                if (categoryName != null) filter.category = Category(categoryId, categoryName)
                val countryCode = source.readString()
                val countryName = source.readString()
                if (countryCode != null) filter.country = Country().apply { isoCode = countryCode; name = countryName }
                return filter
            }

            override fun newArray(size: Int): Array<NewspaperFilter?> = arrayOfNulls(size)
        }
    }
}
