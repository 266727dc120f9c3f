package app.adapters;

import com.evsanor.pressreader.android.core.catalog.bundles.NewspaperBundleInfo;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

import tuples.Pair2;

public final class NewspaperInfoComparator<T> implements Comparator {

    @Override
    public final int compare(Object o1, Object o2) {
        // Elements must be Pair2 holding a NewspaperBundleInfo as value. They sort by its price,
        // highest first.
        NewspaperBundleInfo info2 = (NewspaperBundleInfo) ((Pair2) o2).value;
        NewspaperBundleInfo info1 = (NewspaperBundleInfo) ((Pair2) o1).value;

        return ComparisonsKt.compareValues(info2.price, info1.price);
    }
}
