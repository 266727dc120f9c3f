package com.evsanor.pressreader.android.publications.model

import ads.AdConfig
import app.config.CoBrandingConfig
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter

/**
 * One row of the publications hub (a header, a row of thumbnails, a banner...). items are the
 * cells the row lays out; a header holds the filter it opens as its only item.
 */
sealed class HubItemView<T : HubItem> {
    abstract val items: List<T>

    /** The first cell; a header's filter. Throws on a row without items. */
    fun firstItem(): T = items.first()

    /** The row's view type in the search results' list: 4 a publication, 25 the sorting header, 16 the loader. */
    val type: Int
        get() = when (this) {
            is Publication -> 4
            is Sorting -> 25
            else -> 16
        }

    /** Same kind of row with the same cells: the row may be rebound in place. */
    fun equalsByIds(other: HubItemView<*>): Boolean =
        javaClass == other.javaClass && items == other.items

    /** Rows of publication thumbnails, whose cell size follows the list width. */
    sealed class PublicationsRow : HubItemView<HubItem.Newspaper>() {
        abstract val isGridLayout: Boolean
        abstract val filter: NewspaperFilter
    }

    data class PublicationsGrid(
        override val items: List<HubItem.Newspaper>,
        override val isGridLayout: Boolean,
        override val filter: NewspaperFilter,
    ) : PublicationsRow()

    data class PublicationsSection(
        override val items: List<HubItem.Newspaper>,
        override val isGridLayout: Boolean,
        override val filter: NewspaperFilter,
    ) : PublicationsRow()

    data class FeaturedPublications(
        override val items: List<HubItem.Newspaper>,
        override val isGridLayout: Boolean,
        override val filter: NewspaperFilter,
    ) : PublicationsRow()

    /** A section title; "see all" (isSeeAll) opens filter. isBrush draws the standout style. */
    data class PublicationsHeader(
        val filter: HubItem.NewspaperFilter,
        val name: String?,
        val isSeeAll: Boolean,
        val isNew: Boolean,
        val isBrush: Boolean,
    ) : HubItemView<HubItem.NewspaperFilter>() {
        override val items: List<HubItem.NewspaperFilter>
            get() = listOf(filter)
    }

    /** The featured section's title: the hotspot cid or name it is featured by. */
    data class FeaturedPublicationsHeader(
        val item: HubItem.NewspaperFilter,
        val titleCid: String,
        val cnameDesc: String?,
        val isBrush: Boolean,
    ) : HubItemView<HubItem.NewspaperFilter>() {
        override val items: List<HubItem.NewspaperFilter>
            get() = listOf(item)
    }

    data class TextHeader(val text: HubItem.Text) : HubItemView<HubItem.Text>() {
        override val items: List<HubItem.Text>
            get() = listOf(text)
    }

    data class FeaturedContentRow(
        override val items: List<HubItem.FeaturedContent>,
        val isGridLayout: Boolean,
        val filter: NewspaperFilter,
    ) : HubItemView<HubItem.FeaturedContent>()

    data class Categories(override val items: List<HubItem.Category>) : HubItemView<HubItem.Category>()

    data class Filters(override val items: List<HubItem.Filter>) : HubItemView<HubItem.Filter>()

    data class BannerSection(override val items: List<HubItem>) : HubItemView<HubItem>()

    /**
     * A row of book covers. A Loader in front of the books means more pages can be loaded, from
     * continuationToken.
     */
    data class Books(
        override val items: List<HubItem>,
        val filter: NewspaperFilter?,
        val continuationToken: String? = null,
        val isBrush: Boolean = false,
        val bookCategories: Any? = null,
    ) : HubItemView<HubItem>() {
        val hasToLoadMore: Boolean
            get() = items.firstOrNull() is HubItem.Loader

        val standout: Boolean
            get() = isBrush
    }

    data class Book(val book: HubItem.SingleBook) : HubItemView<HubItem.SingleBook>() {
        override val items: List<HubItem.SingleBook>
            get() = listOf(book)
    }

    data class Publication(val newspaper: HubItem.Newspaper) : HubItemView<HubItem.Newspaper>() {
        override val items: List<HubItem.Newspaper>
            get() = listOf(newspaper)
    }

    data class CoBranding(val coBrandingConfig: CoBrandingConfig) : HubItemView<HubItem>() {
        override val items: List<HubItem>
            get() = emptyList()
    }

    data class AdBanner(val adSupporterConfig: AdConfig) : HubItemView<HubItem>() {
        override val items: List<HubItem>
            get() = emptyList()
    }

    /** Rows without cells: all rows of one kind are alike. */
    abstract class Empty : HubItemView<HubItem>() {
        override val items: List<HubItem>
            get() = emptyList()

        override fun equals(other: Any?): Boolean = other != null && other.javaClass == javaClass

        override fun hashCode(): Int = javaClass.hashCode()
    }

    class HotspotBanner : Empty()

    class Loader : Empty()

    class Sorting : Empty()

    class Calendar : Empty()
}

/** Each newspaper as a single publication cell. */
fun List<HubItem.Newspaper>.toHubItemViewPublications(): List<HubItemView.Publication> =
    map { HubItemView.Publication(it) }
