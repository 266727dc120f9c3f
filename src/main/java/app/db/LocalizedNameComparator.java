/*
 * Orders LocalizedEntry values by the localized name of each wrapped item, using the given
 * Collator. getLocalizedName is called on both items for every comparison; nothing is cached.
 */
package app.db;

import java.text.Collator;
import java.util.Comparator;

public final class LocalizedNameComparator implements Comparator<NewspaperComparators.LocalizedEntry> {
    public final Collator mCollator;

    public LocalizedNameComparator(Collator collator) {
        this.mCollator = collator;
    }

    @Override
    public final int compare(NewspaperComparators.LocalizedEntry left, NewspaperComparators.LocalizedEntry right) {
        return this.mCollator.compare(left.item.getLocalizedName(), right.item.getLocalizedName());
    }
}
