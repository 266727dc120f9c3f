/*
 * Predicate that keeps only catalog issues whose issueDate equals the stored date according to
 * Date.equals, which requires the same millisecond value.
 */
package app.db;

import com.evsanor.pressreader.android.core.catalog.CatalogIssue;

import java.util.Date;
import java.util.function.Predicate;

public final class DateMatchPredicate implements Predicate<CatalogIssue> {
    public final Date date;

    public DateMatchPredicate(Date date) {
        this.date = date;
    }

    @Override
    public final boolean test(CatalogIssue catalogIssue) {
        return catalogIssue.issueDate.equals(this.date);
    }
}
