package app.adapters

import paymentitems.CatalogItem

/**
 * Bundle group rows ordered by the first bundle of each group (their lists are already sorted by
 * BundleGroupComparator); rows of other kinds compare equal, so they keep their places.
 */
class BundleGroupItemComparator : Comparator<CatalogItem<*>> {
    private val bundles = BundleGroupComparator()

    override fun compare(first: CatalogItem<*>, second: CatalogItem<*>): Int {
        val a = (first as? CatalogItem.BundleGroup)?.bundles?.firstOrNull()
        val b = (second as? CatalogItem.BundleGroup)?.bundles?.firstOrNull()
        return if (a != null && b != null) bundles.compare(a, b) else 0
    }
}
