/*
 * Orders categories by display name through the supplied Collator, so the order follows that
 * collator's locale rules rather than raw character codes.
 */
package app.db;

import app.search.Category;

import java.text.Collator;
import java.util.Comparator;

public final class CategoryComparator implements Comparator<Category> {
    public final Collator mCollator;

    public CategoryComparator(Collator collator) {
        this.mCollator = collator;
    }

    @Override
    public final int compare(Category left, Category right) {
        return this.mCollator.compare(left.displayName, right.displayName);
    }
}
