/*
 * Orders Country objects by descending priority, so higher priorities sort first and equal
 * priorities compare as zero.
 */
package app.catalog3;

import app.search.Country;

import java.util.Comparator;

public final class ByPriorityComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        int first = ((Country) o1).priority;
        int second = ((Country) o2).priority;
        return first > second ? -1 : first < second ? 1 : 0;
    }
}
