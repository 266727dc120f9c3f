/*
 * A row of the filter bar: a fixed type and label, plus a position and filter that can be changed.
 * equals and hashCode use the same four fields, so equal items hash alike. Changing position or
 * filter while the item sits in a hash set changes its hash.
 */
package app.catalog3;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import java.util.Objects;

public final class FilterItem {
    public final int type;
    public final String label;
    public int position;
    public NewspaperFilter filter;

    public FilterItem(int type, String label) {
        this.type = type;
        this.label = label;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        FilterItem that = (FilterItem) obj;
        return type == that.type &&
                position == that.position &&
                Objects.equals(label, that.label) &&
                Objects.equals(filter, that.filter);
    }

    @Override
    public final int hashCode() {
        int h = type * 31;
        // 29791 is 31³, so label and position are folded in as if multiplied by 31 three times.
        h = (h + (label != null ? label.hashCode() : 0)) * 29791 + position;
        h = h * 31 + (filter != null ? filter.hashCode() : 0);
        return h * 31 + 1;
    }
}
