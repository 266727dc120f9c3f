/*
 * Raw Function that maps a CatalogIssue to its issueDate; input of any other type fails the cast.
 */
package app.db;

import com.evsanor.pressreader.android.core.catalog.CatalogIssue;

import java.util.function.Function;

public final class NewspaperDateFunction implements Function {
    @Override
    public final Object apply(Object o) {
        return ((CatalogIssue) o).issueDate;
    }
}
