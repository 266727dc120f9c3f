package app.mylibrary;

import app.library.MyLibraryItem;

import java.util.Comparator;
import java.util.Date;

/**
 * The order downloads start in: items the user picked first, then the newest issues, then the
 * items added last.
 */
public final class DeliveryComparator implements Comparator<MyLibraryItem> {

    @Override
    public int compare(final MyLibraryItem a, final MyLibraryItem b) {
        if (a.isSelected != b.isSelected) {
            return a.isSelected ? -1 : 1;
        }
        final Date da = a.issueDate;
        final Date db = b.issueDate;
        if (da != null && db != null) {
            final int byDate = db.compareTo(da);
            if (byDate != 0) {
                return byDate;
            }
        } else if (da != null || db != null) {
            return da != null ? -1 : 1;
        }
        return Long.compare(b.createdTime, a.createdTime);
    }
}
