/*
 * Sorts IssueDateInfo entries newest first, by the same rule as IssueDateDescendingComparator: the
 * second argument's date compared with the first's.
 */
package app.api;

import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;

import java.util.Comparator;

public final class IssueDateInfoComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return ((IssueDateInfo) obj2).date.compareTo(((IssueDateInfo) obj).date);
    }
}
