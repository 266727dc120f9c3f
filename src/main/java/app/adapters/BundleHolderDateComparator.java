/*
 * Sorts CatalogItem.BundleGroup elements by the price of each group's first bundle, highest first,
 * because the second argument is compared against the first.
 */
package app.adapters;

import paymentitems.CatalogItem;

import kotlin.collections.CollectionsKt;

import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class BundleHolderDateComparator<T> implements Comparator {

    @Override
    public final int compare(Object f1, Object f2) {
        // Kotlin's first throws on an empty list, so every group passed in must hold at least one
        // bundle.
        return ComparisonsKt.compareValues(((Bundle) CollectionsKt.first(((CatalogItem.BundleGroup) f2).bundles)).getPrice(),
                ((Bundle) CollectionsKt.first(((CatalogItem.BundleGroup) f1).bundles)).getPrice());
    }
}
