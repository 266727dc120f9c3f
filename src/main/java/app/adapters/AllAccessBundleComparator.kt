package app.adapters

import com.evsanor.pressreader.android.core.catalog.bundles.Bundle

/** All-access bundles in the server's order (sortOrder), then the cheaper first. */
class AllAccessBundleComparator : Comparator<Bundle> {
    override fun compare(first: Bundle, second: Bundle): Int =
        compareValuesBy(first, second, { it.sortOrder }, { it.getPrice() })
}
