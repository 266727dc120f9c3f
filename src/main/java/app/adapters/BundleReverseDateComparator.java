/*
 * Sorts Bundle objects by price in descending order; its compare body is the same as
 * BundleDateComparator's.
 */
package app.adapters;

import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class BundleReverseDateComparator<T> implements Comparator {

    @Override
    public final int compare(Object f1, Object f2) {
        return ComparisonsKt.compareValues(((Bundle) f2).getPrice(), ((Bundle) f1).getPrice());
    }
}
