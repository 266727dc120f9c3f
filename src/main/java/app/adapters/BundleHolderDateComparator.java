package app.adapters;

import bundles.BundleOffer;

import collections.CollectionUtils;

import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class BundleHolderDateComparator<T> implements Comparator {

    @Override
    public final int compare(Object f1, Object f2) {
        // Each entry is ranked by the price of one bundle taken from its list. f2 goes first,
        // giving descending price order.
        return ComparisonsKt.compareValues(((Bundle) CollectionUtils.elementOf(((BundleOffer.Entry) f2).bundles)).getPrice(),
                ((Bundle) CollectionUtils.elementOf(((BundleOffer.Entry) f1).bundles)).getPrice());
    }
}
