package com.evsanor.pressreader.android.publications.model

import app.search3.CardItem
import books.Book
import app.search.Category as CatalogCategory
import com.evsanor.pressreader.android.core.catalog.CatalogIssue
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter as CatalogFilter
import content.FeaturedItem
import localstore.LocalStoreItem

/**
 * One cell of a hub row: the thing a thumbnail, chip or header shows. The rows themselves are
 * HubItemView; each row holds the items it lays out.
 */
sealed class HubItem {

    /**
     * A publication thumbnail. The flags say what the cell draws besides the cover: the title
     * line, the issue date, the bookmark button, the medium cover size, the logo instead of the
     * cover, and the small cell.
     */
    data class Newspaper(
        val item: CatalogIssue,
        val showTitle: Boolean = true,
        val showDate: Boolean = true,
        val showBookmark: Boolean = false,
        val showMedium: Boolean = false,
        val showLogo: Boolean = false,
        val isSmall: Boolean = false,
    ) : HubItem() {
        val newspaper: CatalogIssue
            get() = item
    }

    /** A category chip of the categories row. */
    data class Category(val category: CatalogCategory) : HubItem()

    /** The filter a header or a "see all" opens. */
    data class NewspaperFilter(val filter: CatalogFilter) : HubItem()

    /** A plain title line. */
    data class Text(val title: String) : HubItem()

    /** A featured story or document, or the placeholder shown while they load. */
    data class FeaturedContent(val content: FeaturedItem) : HubItem()

    /** A book cover. */
    data class SingleBook(val book: Book) : HubItem()

    /** A filter button of the local store. */
    data class Filter(val item: LocalStoreItem) : HubItem()

    /** An image banner made from a content card. */
    data class BrazeBanner(val card: CardItem) : HubItem()

    /** The spinner cell in front of a list that has more pages to load. */
    object Loader : HubItem()

    /** A banner the hub builds itself: asking for the location (titles nearby), or the books. */
    data class Banner(val type: BannerType) : HubItem()

    enum class BannerType {
        Location,
        Books
    }

    companion object {
        /**
         * The hub's own banners: the location banner while nearby titles are on and the location
         * permission is not granted, then the books banner when the books store shows one. The
         * last two arguments are extra banners to append (HubItems; anything else is skipped).
         */
        fun buildBannerList(
            hasLocationPermission: Boolean,
            nearbyEnabled: Boolean,
            booksBanner: Boolean,
            first: Any?,
            second: Any?
        ): List<HubItem> {
            val banners = ArrayList<HubItem>()
            if (nearbyEnabled && !hasLocationPermission) {
                banners.add(Banner(BannerType.Location))
            }
            if (booksBanner) {
                banners.add(Banner(BannerType.Books))
            }
            (first as? HubItem)?.let { banners.add(it) }
            (second as? HubItem)?.let { banners.add(it) }
            return banners
        }
    }
}
