package app.adapters;

import com.evsanor.pressreader.android.core.catalog.bundles.NewspaperBundleInfo;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

import kotlin.Pair;

public final class NewspaperInfoComparator<T> implements Comparator {

    @Override
    public final int compare(Object o1, Object o2) {
        // Elements must be Pairs holding a NewspaperBundleInfo as second. They sort by its price,
        // highest first.
        NewspaperBundleInfo info2 = (NewspaperBundleInfo) ((Pair) o2).getSecond();
        NewspaperBundleInfo info1 = (NewspaperBundleInfo) ((Pair) o1).getSecond();

        return ComparisonsKt.compareValues(info2.price, info1.price);
    }
}
