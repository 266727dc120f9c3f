package app.adapters

import com.evsanor.pressreader.android.core.catalog.bundles.Bundle
import com.evsanor.pressreader.android.core.catalog.bundles.NewspaperBundleInfo

/**
 * The orders of one title in the server's order (the bundle's sortOrder), then the cheaper first
 * by the price of the title's entry.
 */
class TitleBundleComparator : Comparator<Pair<Bundle, NewspaperBundleInfo>> {
    override fun compare(first: Pair<Bundle, NewspaperBundleInfo>, second: Pair<Bundle, NewspaperBundleInfo>): Int =
        compareValuesBy(first, second, { it.first.sortOrder }, { it.second.price })
}
